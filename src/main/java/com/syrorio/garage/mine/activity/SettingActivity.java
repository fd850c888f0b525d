/*
 * Shows the settings screen with its toolbar title and handles two taps: one opens UpdateActivity,
 * the other asks the server to log out and then returns to the login screen whatever the reply.
 */
package com.syrorio.garage.mine.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.base.ActivityCollector;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.utils.SpUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设置: change the password, or log out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setToolBarTitle(getString(R.string.title_setting));
    }

    @OnClick({R.id.tv_update_password, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_password:
                startActivity(this, UpdateActivity.class);
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * Nothing local is cleared until the server call ends, in either callback.
     */
    private void logout() {
        Call<ObjectResult> call = HttpManager.getHttpService().logout();
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ObjectResult>() {
            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                backToLogin();
            }

            @Override
            public void onError(Throwable t) {
                // A token the server no longer knows logs out all the same.
                backToLogin();
            }
        });
    }

    /**
     * Both outcomes of the logout call end here, so the saved token is dropped once the call
     * completes. All collected activities are finished before LoginActivity starts, and this
     * screen is finished too.
     */
    private void backToLogin() {
        SpUtil.remove("token");
        ActivityCollector.finishAll();
        startActivity(this, LoginActivity.class);
        finish();
    }
}
