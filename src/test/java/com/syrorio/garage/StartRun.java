/*
 * Starts the Backend and Ocr servers and points HttpUrl at their URLs, then resolves the launcher
 * activity from the package manager and walks the app screen by screen. Each started intent is
 * built into an activity and given up to five rounds of looper clock and real time to do its work.
 * The activity is then screenshotted and replaced by the next intent the app started. The walk
 * ends when nothing was started or after ten screens, and no activity is destroyed, so earlier
 * screens stay alive while later ones run.
 */
package com.syrorio.garage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syrorio.garage.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import backend.Backend;
import backend.Ocr;

/**
 * The start command (see README): runs the program in Robolectric from the launcher activity the
 * manifest names, against the backend and OCR stand-ins, lets the clock run, and for each screen reached
 * prints its activity class and saves a screenshot under target/screens. The default test run
 * leaves it out (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start();
        HttpUrl.BASE_URL = backend.url();
        Ocr ocr = Ocr.start();
        HttpUrl.DISCERN_URL = ocr.url();
        File screens = new File("target/screens");
        screens.mkdirs();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the package declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent next = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        for (int screen = 1; next != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("screen " + screen + ": " + type.getName());
            // Each round advances the main-looper clock by 100 ms for delayed posts and sleeps 100
            // ms of real time so network threads can answer. It then runs what they posted, and
            // the loop stops early once a next activity is waiting.
            for (int second = 0; second < 5 && !hasNext(); second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            screenshot(activity, new File(screens, screen + "-" + type.getSimpleName() + ".png"));
            // getNextStartedActivity consumes the intent, and null here ends the walk.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        backend.stop();
        ocr.stop();
    }

    private static boolean hasNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out the decor view at the display size with EXACTLY gives it a real
        // size to draw at. The PNG quality argument is ignored because PNG is lossless.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
