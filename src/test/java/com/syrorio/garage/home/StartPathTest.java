/*
 * Drives the app's first screens under Robolectric: the splash hands off to the guide, and the
 * guide pages through four slides with a dot indicator. A long swipe past the last slide records
 * the installed version code, then moves on to login. When a version code is already stored, the
 * guide skips itself. It goes to login without a token and to the main screen with one. Each test
 * reads the next screen from the started intent and checks that the screen being left is
 * finishing.
 */
package com.syrorio.garage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.syrorio.garage.R;
import com.syrorio.garage.base.GarageApp;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.home.activity.GuideActivity;
import com.syrorio.garage.home.activity.StartActivity;
import com.syrorio.garage.mine.activity.LoginActivity;
import com.syrorio.garage.utils.DeviceUtils;
import com.syrorio.garage.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void splashOpensTheGuide() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the main looper's clock forward by 300 ms, so the splash's hand-off must fire
        // within that time for the started intent to be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void firstLaunchPagesTheGuideAndSwipeOnTheLastStoresTheVersion() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        LinearLayout dots = guide.findViewById(R.id.indicator_container);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());

        // Moving to page n must enable dot n and disable dot n-1; for example, page 2 enables the
        // third dot and clears the second.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page, false);
            assertTrue(dots.getChildAt(page).isEnabled());
            assertFalse(dots.getChildAt(page - 1).isEnabled());
        }
        // A short swipe stays on the guide.
        swipe(pager, 200, 190);
        assertFalse(guide.isFinishing());

        // From the last page (index 3, where the loop left the pager), a 280-pixel leftward swipe
        // ends the guide, while the 10-pixel swipe above did not.
        swipe(pager, 300, 20);
        assertEquals(DeviceUtils.getVersionCode(guide), SpUtil.getString("versionCode"));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void storedVersionForwardsByToken() {
        // Seeding the current version code makes a fresh guide forward at once instead of showing
        // its pages; the stored token then picks the target.
        SpUtil.putString("versionCode", DeviceUtils.getVersionCode(GarageApp.getAppContext()));
        GuideActivity withoutToken = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(withoutToken).getNextStartedActivity().getComponent().getClassName());
        assertTrue(withoutToken.isFinishing());

        SpUtil.putString("token", "kept-token");
        GuideActivity withToken = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(withToken).getNextStartedActivity().getComponent().getClassName());
        assertTrue(withToken.isFinishing());
    }

    /**
     * Sends only a down and an up, 50 ms apart at height 100, with no move events in between; the
     * two swipes in the tests differ only in fromX and toX.
     */
    private static void swipe(ViewPager pager, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
