/*
 * Login screen: it checks the phone number and password and sends the account plus the
 * ToolUtil.md5 digest of the password as JSON to getLogin. The returned data is stored as "token"
 * through SpUtil, MainActivity is opened and this screen finishes. Text watchers show the clear
 * and eye icons only while their field has text, and look() switches the password between masked
 * and plain. A global layout listener on the root scrolls it up so the login block stays above the
 * soft keyboard. Other clicks open the forget-password, agreement and ChangeEnvironmentActivity
 * screens.
 */
package com.syrorio.garage.mine.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText mAccount;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.iv_password_vis)
    ImageView mVis;
    @BindView(R.id.tv_account_clear)
    ImageView mClear;
    @BindView(R.id.tv_forget_password)
    TextView mForgetPassword;
    @BindView(R.id.tv_account_login)
    TextView mLogin;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_login_agreement)
    TextView mAgreement;
    @BindView(R.id.ll_login_view)
    LinearLayout mLoginView;
    @BindView(R.id.root_view)
    LinearLayout mRootView;

    /**
     * Starts true to match the masked field; look() flips it on each tap so the icon and the
     * transformation stay in step.
     */
    private boolean passwordHidden = true;
    private int screenHeight;
    /**
     * Read by onLayoutChange as the login block's bottom margin when the keyboard covers the
     * layout.
     */
    private int keyHeight;
    /**
     * The height hidden at the bottom of the window on the previous layout pass. It starts at 0,
     * meaning nothing is hidden, and is compared on each pass to detect the keyboard opening or
     * closing.
     */
    private int lastInvisibleHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
       // mRootView is the view that gets scrolled, and mLoginView is the block kept in view above
       // the keyboard.
       controlKeyboardLayout(mRootView,mLoginView);
        changedListener();
    }

    private void changedListener() {
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //如果账号框有值，则一直显示清空按钮，否则不显示
                mClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged runs after onTextChanged, so its result wins. Empty text sets
                // the clear button INVISIBLE, which keeps its space, even though onTextChanged had
                // just shown it.
                mClear.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mVis.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for the password eye icon: it is hidden when the field is empty and
                // shown otherwise.
                mVis.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    /**
     * One handler serves six ids. fl_account_login starts the login, while tv_account_login is the
     * text that interLogin hides and restores.
     */
    @OnClick({R.id.iv_password_vis, R.id.fl_account_login, R.id.iv_icon, R.id.tv_account_clear, R.id.tv_forget_password, R.id.tv_login_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_password_vis:
                //密码是否显示 的监听器
                look();
                break;
            case R.id.fl_account_login:
                //登录按钮 的监听器
                String eAccount = ToolUtil.getText(mAccount);
                String ePassword = ToolUtil.getText(mPassword);
                // The checks run in order: account empty, account format via ToolUtil.isMobileNO,
                // password empty. The first one that fails shows its toast and stops, so an empty
                // account never reaches the format check.
                if (TextUtils.isEmpty(eAccount)) {
                    ToastUtils.shortShow("手机号不可为空");
                } else if (!ToolUtil.isMobileNO(eAccount)) {
                    ToastUtils.shortShow("手机号格式错误");
                } else if (TextUtils.isEmpty(ePassword)) {
                    ToastUtils.shortShow("密码不可为空");
                } else {
                    //把输入键盘隐藏
                    hideInputFromWindow();
                    interLogin(eAccount, ePassword);
                }
                break;
            case R.id.iv_icon:
                startActivity(this, ChangeEnvironmentActivity.class);
                break;
            case R.id.tv_account_clear:
                //清除号码
                mAccount.setText("");
                // setText("") also triggers the watcher, which hides the button for empty text.
                mClear.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_forget_password:
                //忘记密码 的监听器
                startActivity(this, ForgetActivity.class);
                break;
            case R.id.tv_login_agreement:
                //隐私协议 的监听器
                startActivity(this, AgreementActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 密码是否显示 的监听器
     */
    void look() {

        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // trimmed text. For "abc  " the trimmed length is 3, which places the cursor after "c".
        String ePassword = mPassword.getText().toString().trim();
        if (passwordHidden) {
            // HideReturnsTransformationMethod shows the characters in plain text;
            // PasswordTransformationMethod below masks them again.
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mVis.setImageResource(R.mipmap.ic_password_visible);
            passwordHidden = false;
        } else {
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mVis.setImageResource(R.mipmap.ic_password_invisible);
            passwordHidden = true;
        }
        mPassword.setSelection(ePassword.length());//位置不变
    }


    private void interLogin(String account, String password) {
        // The login text is hidden and the spinner shown while the request runs; both callbacks
        // reverse this.
        mLogin.setVisibility(View.GONE);
        loadingAnimator(ivLoading);
        // Only the digest goes out, under "pwd", with the account under "acc".
        String mdPassword = ToolUtil.md5(password);
        HashMap<String, String> map = new HashMap<>();
        map.put("acc", account);
        map.put("pwd", mdPassword);
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult> login = HttpManager.getHttpService().getLogin(body);
        HttpManager.enqueue(login, new HttpManager.OnResultListener<ObjectResult>() {
            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                ivLoading.setVisibility(View.GONE);
                mLogin.setVisibility(View.VISIBLE);
                ObjectResult objectResult = response.body();
                // data is cast to String and saved under the key "token" before the main screen
                // opens.
                String data = (String) objectResult.getData();
                SpUtil.putString("token", data);
                startActivity(LoginActivity.this, MainActivity.class);
                // Applies the zoom transition to MainActivity's start. finish then removes the
                // login screen, so Back does not return here.
                overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                // On failure only the button is restored; no message is shown.
                ivLoading.setVisibility(View.GONE);
                mLogin.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadingAnimator(ImageView view) {
        view.setVisibility(View.VISIBLE);
        // One rotation from 0 to 270 and back to 0 degrees over 1000 ms. It does not repeat, and
        // the spinner stays visible until a callback hides it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 270f, 0f);
        animator.setDuration(1000);
        animator.start();//开始动画
    }

    /**
     * Compares the layout's new bottom with the bottom of the window's visible frame. When both
     * bottoms are nonzero and the layout ends at or above the visible bottom, the login block's
     * margin is set back to 2. Otherwise the margin becomes keyHeight and runnable is posted after
     * 50 ms.
     */
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        //判断窗口可见区域大小
        Rect r = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {
            //将界面原始大小恢复
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mLoginView.getLayoutParams();
            layoutParams.bottomMargin = 2;
            this.mLoginView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mLoginView.getLayoutParams();
            layoutParams.bottomMargin = this.keyHeight;
            this.mLoginView.setLayoutParams(layoutParams);
            Handler handler = new Handler();
            long delayTime = 50L;
            handler.postDelayed(this.runnable, delayTime);
        }
    }


    private Runnable runnable = new Runnable() {
        public void run() {
        }
    };

    /**
     * The soft keyboard is hidden using the window token of the view that currently has focus.
     */
    public void hideInputFromWindow() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), 0);
        }

    }
    private void controlKeyboardLayout(final View root, final View scrollToView ) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取root在窗体的可视区域
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于200，则键盘显示,其实相当于键盘的高度
                if (Math.abs(rootInvisibleHeight - lastInvisibleHeight) > 200) {
                    if(rootInvisibleHeight>200) {
                        //显示软键盘时，选择显示
                        //获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                        int[] location = new int[2];
                        scrollToView.getLocationInWindow(location);
                        //计算root滚动高度，使scrollToView在可见区域
                        int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                        if(scrollHeight<0){
                            scrollHeight =0;
                        }
                        root.scrollTo(0, scrollHeight);
                    }else {
                        //隐藏软键盘时,选择向下移
                        root.scrollTo(0, 0);
                    }
                }
                //记录上次不可见区域大小(不可见区域大小可能与上次的Rec一样)
                lastInvisibleHeight = rootInvisibleHeight;
            }
        });
    }
}
