/*
 * Lets the user reset their password with a phone number, an SMS verification code and a new
 * password. Taps on the three clickable views go through onViewClicked. getCode checks the phone
 * and calls interSendCode, whose success disables the send button and starts the 60-second
 * countdown. affirmContent checks all three fields and calls interReset, which hashes the
 * password, posts it, and on success signs the user out and opens the login screen. The shared
 * countdown timer must be built in init before any send succeeds, and onDestroy cancels it.
 */
package com.syrorio.garage.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.ActivityCollector;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.iv_eyes)
    ImageView mEyes;
    @BindView(R.id.tv_send_code)
    TextView mSendCode;
    @BindView(R.id.tv_affirm)
    TextView mAffirm;

    /**
     * Starts true, so the first tap on the eye reveals the password and each later tap flips it
     * back.
     */
    private boolean passwordHidden = true;
    /**
     * Built once in initTimer and reused for every send: interSendCode starts it and onDestroy
     * cancels it.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setToolBarTitle(getString(R.string.dis_update_password));
        initTimer();
    }

    /**
     * One handler serves all three clickable views and dispatches on the view id.
     */
    @OnClick({R.id.tv_send_code, R.id.tv_affirm, R.id.iv_eyes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                getCode();
                break;
            case R.id.tv_affirm:
                affirmContent();
                break;
            case R.id.iv_eyes:
                look();
                break;
        }
    }

    // 密码可见
    void look() {
        // The length is taken before the transformation changes so the cursor can be put back
        // after the last character.
        String ePassword = mPassword.getText().toString().trim();
        if (passwordHidden) {
            //显示密码
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyes.setImageResource(R.mipmap.ic_password_visible);
            passwordHidden = false;
        } else {
            //隐藏密码
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyes.setImageResource(R.mipmap.ic_password_invisible);
            passwordHidden = true;
        }
        //设置光标点到最后
        mPassword.setSelection(ePassword.length());
    }

    // 确认数据
    void affirmContent() {
        String ePhone = ToolUtil.getText(mPhone);
        String eCode = ToolUtil.getText(mCode);
        String ePassword = ToolUtil.getText(mPassword);
        // Checks run in order and only the first failure shows a toast; the reset request is sent
        // only when every check passes. For example, a valid phone and code with the 5-character
        // password "abc12" stops at the length message, while "abc123" (6 characters) passes, as
        // does anything up to 25 characters.
        if (ePhone.isEmpty()) {
            ToastUtils.shortShow("手机号不可为空");
        } else if (!ToolUtil.isMobileNO(ePhone)) {
            ToastUtils.shortShow("手机号格式错误");
        } else if (eCode.isEmpty()) {
            ToastUtils.shortShow("验证码不可为空");
        } else if (ePassword.isEmpty()) {
            ToastUtils.shortShow("新密码不可为空");
        } else if (ePassword.length() < 6 || ePassword.length() > 25) {
            ToastUtils.shortShow("密码必须为6-25位的数字、英文或字符");
        } else {
            interReset(ePhone, eCode, ePassword);
        }
    }

    // 获取验证码
    void getCode() {
        // The phone must be non-empty and pass ToolUtil.isMobileNO before a code is requested.
        String phone = mPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.shortShow("手机号为空");
        } else if (!ToolUtil.isMobileNO(phone)) {
            ToastUtils.shortShow("请输入正确的手机号");
        } else {
            interSendCode(phone);
        }
    }

    // 倒计时
    void initTimer() {
        // Runs for 60 seconds with a tick every 1000 ms. Integer division truncates the seconds,
        // so 59 500 ms left shows "已发送59S".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCode.setTextColor(ContextCompat.getColor(UpdateActivity.this, R.color.gray1));
                mSendCode.setText("已发送" + millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that interSendCode disabled and restores its colour and
                // label so another code can be requested.
                mSendCode.setEnabled(true);
                mSendCode.setTextColor(ContextCompat.getColor(UpdateActivity.this, R.color.blue1));
                mSendCode.setText(getString(R.string.dis_send_code));
            }
        };
    }


    // 重置网络请求
    void interReset(String phone, String vcode, String pwd) {
        // Only the ToolUtil.md5 hash of the new password goes into the request body.
        String mdPassword = ToolUtil.md5(pwd);

        // The body is a JSON object with the keys phone, vcode and pwd, sent as UTF-8
        // application/json.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("vcode", vcode);
        map.put("pwd", mdPassword);
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult> resultCall = HttpManager.getHttpService().resetPassword(body);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult>() {

            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                // Removes the saved token and one other stored entry, closes every activity
                // tracked by ActivityCollector, then opens the login screen and finishes this one,
                // so the user must sign in again with the new password.
                ToastUtils.shortShow("密码修改成功，请重新登录");
                SpUtil.remove("token");
                SpUtil.remove(" `");
                ActivityCollector.finishAll();
                startActivity(UpdateActivity.this,LoginActivity.class);
                finish();
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    //发送验证码网络请求
    void interSendCode(String phoneNum) {
        // Uses the same JSON form as the reset request, but with only the phone key.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phoneNum);
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult> resultCall = HttpManager.getHttpService().sendVCode(body);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult>() {

            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                // The button stays disabled until the timer's onFinish, which blocks repeat sends
                // during the 60 seconds.
                mSendCode.setEnabled(false);
                timer.start();
                TlogUtils.e("短信发送成功");
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this screen's views after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both resources turns off the exit animation.
        overridePendingTransition(0, 0);
        //返回时隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // The focus check is needed because getCurrentFocus can return null, and a window token is
        // required to hide the keyboard.
        if (inputMethodManager.isActive() && focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
