/*
 * Checks the start path when a token is kept. After signing in against the Backend and storing the
 * app's own versionCode, StartActivity, GuideActivity and MainActivity are set up in turn, each
 * from the intent the previous one started. MainActivity must then store the store detail it
 * fetched under personalDetail.
 */
package com.syrorio.garage.base;

import static com.syrorio.garage.TestSupport.nextStarted;
import static com.syrorio.garage.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrorio.garage.TestSupport;
import com.syrorio.garage.home.activity.GuideActivity;
import com.syrorio.garage.home.activity.StartActivity;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.utils.DeviceUtils;
import com.syrorio.garage.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void keptTokenGoesFromSplashThroughGuideToMainWhichKeepsTheStoreDetail() throws Exception {
        TestSupport.signIn();
        SpUtil.putString("versionCode", DeviceUtils.getVersionCode(GarageApp.getAppContext()));

        Robolectric.buildActivity(StartActivity.class).setup();
        // The 300 ms of looper clock let the splash post its next start. nextStarted hands each
        // intent on without checking its class.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Robolectric.buildActivity(GuideActivity.class, nextStarted()).setup();
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();

        // The detail arrives from OkHttp's threads, so it is awaited before its id and province
        // code are checked against the Backend's data.
        waitUntil(() -> SpUtil.getData("personalDetail", StoreDetailBean.class) != null);
        StoreDetailBean detail = SpUtil.getData("personalDetail", StoreDetailBean.class);
        assertEquals(1001, detail.getId());
        assertEquals("沪", detail.getProvinceCode());
    }
}
