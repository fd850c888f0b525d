/*
 * Lets the user point the app at one of three servers: each button writes its address into the
 * static HttpUrl.BASE_URL, and then the screen closes.
 */
package com.syrorio.garage.mine.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpUrl;

public class ChangeEnvironmentActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_environment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @OnClick({R.id.tv_develop, R.id.tv_test, R.id.tv_product})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_develop:
                HttpUrl.BASE_URL = "http://203.0.113.70:2222/";
                break;
            case R.id.tv_test:
                HttpUrl.BASE_URL = "http://api.testing.example/";
                break;
            case R.id.tv_product:
                HttpUrl.BASE_URL = "https://api.production.example/";

                break;
        }
        // Runs for every bound button, so the screen closes right after the address is set.
        finish();
    }
}
