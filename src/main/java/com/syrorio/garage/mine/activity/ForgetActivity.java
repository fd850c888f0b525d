/*
 * Lets a user reset a forgotten password using a phone number, an SMS verification code and a new
 * password. Taps on the bound views go through onViewClicked to look, getCode or affirmContent.
 * getCode and affirmContent first check the input locally and only then call interGetCode or
 * interReset, which post a JSON body through HttpManager. passwordHidden records the state of the
 * eye toggle. The timer is built once in init and keeps the send-code button disabled for 60
 * seconds after a successful send, and onDestroy cancels it.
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
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.tv_send_code)
    TextView mSendCode;
    @BindView(R.id.tv_affirm)
    TextView mAffirm;
    @BindView(R.id.iv_eyes)
    ImageView mEyes;

    /**
     * Starts true to match a masked password field; look flips it on every tap so the icon and the
     * display stay in step.
     */
    private boolean passwordHidden = true;
    /**
     * Built by initTimer during init and started only from the send-code success callback, so it
     * must exist before any send can succeed.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setToolBarTitle(getString(R.string.title_forget_password));
        // Runs before the user can tap send, so timer is non-null by the time interGetCode's
        // success callback calls timer.start().
        initTimer();
    }

    @OnClick({R.id.iv_eyes, R.id.tv_affirm, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eyes:
                look();
                break;
            case R.id.tv_send_code:
                getCode();
                break;
            case R.id.tv_affirm:
                affirmContent();
                break;
        }
    }

    /**
     * Switches the password field between plain and masked display and swaps the eye icon to
     * match; each call reverses the previous one.
     */
    void look() {
        String ePassword = mPassword.getText().toString().trim();
        if (passwordHidden) {
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyes.setImageResource(R.mipmap.ic_password_visible);
            passwordHidden = false;
        } else {
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyes.setImageResource(R.mipmap.ic_password_invisible);
            passwordHidden = true;
        }
        // Puts the caret at the end of the trimmed text after the display mode changes, so typing
        // continues from the end.
        mPassword.setSelection(ePassword.length());
    }

    /**
     * Checks run top to bottom and the first failure shows a toast and stops, so only a fully
     * valid form reaches interReset.
     */
    void affirmContent() {
        String ePhone = ToolUtil.getText(mPhone);
        String eCode = ToolUtil.getText(mCode);
        String ePassword = ToolUtil.getText(mPassword);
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

    //发送验证码
    void getCode() {
        // The phone is checked for emptiness and mobile format here too, because sending a code
        // does not go through affirmContent.
        String phone = mPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.shortShow("手机号为空");
        } else if (!ToolUtil.isMobileNO(phone)) {
            ToastUtils.shortShow("请输入正确的手机号");
        } else {
            interGetCode(phone);
        }
    }

    /**
     * 设置新密码
     *
     * @param phone
     * @param vcode
     * @param pwd
     */
    void interReset(String phone, String vcode, String pwd) {

        // Only the MD5 digest of the new password is sent, under the key "pwd"; the plain text
        // never goes into the request body.
        String mdPassword = ToolUtil.md5(pwd);

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("vcode", vcode);
        map.put("pwd", mdPassword);
        String jsonParams = JSON.toJSONString(map);

        // The body is the JSON object {"phone":…, "vcode":…, "pwd":…} built from the map above.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);

        Call<ObjectResult> resultCall = HttpManager.getHttpService().resetPassword(body);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult>() {
            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                ToastUtils.shortShow("密码修改成功，请使用新密码重新登录");
                // Closes this screen after a successful reset, so the user returns to the previous
                // screen to log in with the new password.
                finish();
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * 发送验证码
     *
     * @param phoneNum
     */
    void interGetCode(String phoneNum) {

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phoneNum);
        String jsonParams = JSON.toJSONString(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);

        Call<ObjectResult> resultCall = HttpManager.getHttpService().sendVCode(body);
        // Disabled before the request is queued, so repeated taps cannot send a second code while
        // the first is still in flight.
        mSendCode.setEnabled(false);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult>() {
            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                // The button stays disabled through the countdown; only the timer's onFinish
                // enables it again.
                mSendCode.setEnabled(false);
                // Starts the 60-second countdown that relabels the button every second.
                timer.start();
                TlogUtils.e("短信发送成功");
            }

            @Override
            public void onError(Throwable t) {
                // Null-checked because unbind sets the bound views to null.
                if (mSendCode != null) {
                    mSendCode.setEnabled(true);
                }
            }
        });
    }

    /**
     * 控制一分钟之后才能再发验证码
     */
    void initTimer() {
        // Runs for 60000 ms with a tick every 1000 ms. Integer division sets the label, so 59400
        // ms left shows as "59S".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCode.setTextColor(ContextCompat.getColor(ForgetActivity.this, R.color.gray1));
                mSendCode.setText("已发送" + millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // Re-enables sending and restores the original colour and label once the full
                // minute has passed.
                mSendCode.setEnabled(true);
                mSendCode.setTextColor(ContextCompat.getColor(ForgetActivity.this, R.color.blue1));
                mSendCode.setText(getString(R.string.dis_send_code));
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0, 0 suppresses the exit animation for this screen.
        overridePendingTransition(0, 0);
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard if it is showing, using the decor view's window token.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }


}
