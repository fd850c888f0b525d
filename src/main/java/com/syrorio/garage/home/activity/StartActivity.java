/*
 * Shows a full-screen splash layout, then after a short delay opens GuideActivity with a zoom
 * transition and closes itself.
 */
package com.syrorio.garage.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;

public class StartActivity extends BaseActivity {
    private CountDownTimer countDownTimer;
    private boolean state;

    @Override
    protected int getLayoutId() {
        // Fullscreen is applied when the layout id is requested, hiding the status bar on the
        // splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_start;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With a 300 ms duration and a 300 ms interval, the timer only delays onFinish by about
        // 300 ms.
        countDownTimer = new CountDownTimer(300, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                //每隔countDownInterval毫秒会回调一次onTick()方法
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(StartActivity.this, GuideActivity.class));
                overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out );
                // Finishing removes the splash, so pressing Back from the guide does not return
                // here.
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from launching GuideActivity after the splash has been
        // destroyed.
        countDownTimer.cancel();
    }
}
