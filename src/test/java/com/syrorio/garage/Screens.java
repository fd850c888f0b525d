package com.syrorio.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syrorio.garage.http.HttpUrl;
import com.syrorio.garage.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Driving the supplier and purchase screens in tests: opening them (and destroying them after the
 * test, since EventBus and the cart in Constant are static), clicking, rows of lists, pulls on a
 * refresh layout and the buttons of the last dialog.
 */
public final class Screens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the activity the app started last, checking that it is the one expected. */
    public static <T extends Activity> T openNext(Class<T> cls) {
        Intent intent = TestSupport.nextStarted();
        assertNotNull("nothing was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Destroys the open activity and creates it again from its saved state, as after process death. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : OPEN) {
            if (controller.get() == activity) {
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        throw new AssertionError("not opened by Screens");
    }

    /** Destroys what the test opened and empties the purchase cart. */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            if (!OPEN.get(i).get().isDestroyed()) {
                OPEN.get(i).pause().stop().destroy();
            }
        }
        OPEN.clear();
        Constant.shoppingCartDowList.clear();
        Constant.shoppingCartSelfList.clear();
        Constant.cartTotalCount = 0;
        Constant.cartPartTotalMoney = 0;
        Constant.confirmPartTotalMoney = 0;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Waits out ToolUtil.noDoubleClick's half second before a throttled click. */
    public static void clickLater(View view) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(view);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of a row, scrolled into the list's window first. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static View row(RecyclerView list, int position, int childId) {
        return row(list, position).findViewById(childId);
    }

    public static String rowText(RecyclerView list, int position, int childId) {
        return ((TextView) row(list, position, childId)).getText().toString();
    }

    /** Pulls the content of a refresh layout down (distance > 0: refresh) or up (load more). */
    public static void pull(View refreshLayout, float distance) {
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + distance * step / 4, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y + distance, 0));
        idle();
    }

    /** Pulls up to load more while HttpUrl.BASE_URL leads nowhere, and waits for that load to fail. */
    public static void pullUnreachable(View refreshLayout) {
        String url = HttpUrl.BASE_URL;
        HttpUrl.BASE_URL = "http://127.0.0.1:1/";
        pull(refreshLayout, -300);
        TestSupport.waitUntil(() -> !((SmartRefreshLayout) refreshLayout).isLoading());
        HttpUrl.BASE_URL = url;
    }

    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view of the dialog shown last (e.g. its confirm button). */
    public static void clickDialog(int id) {
        Dialog dialog = lastDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.findViewById(id));
    }

    /** Taps the photo row, then the sheet's choice; returns the camera or gallery request it started. */
    public static ShadowActivity.IntentForResult photoRequest(Activity activity, int rowId, int choice) {
        // FileProvider keeps its roots in a static cache, which would still hold an earlier test's folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, rowId);
        clickDialog(choice);
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
