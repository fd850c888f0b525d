/*
 * Drives the login screen and the screens it opens under Robolectric, each test against a fresh
 * backend and with no sign-in beforehand. The tests cover the login field checks, then a wrong and
 * a right password; the password eye and the phone clear button; the forgot-password flow with its
 * code countdown; the agreement page; and the environment switch. Screens opened from login are
 * built from the intent that login started, taken through nextStarted(). The local click() helper
 * idles the main looper after each click, so work that the click posts runs before the asserts.
 */
package com.syrorio.garage.mine;

import static com.syrorio.garage.TestSupport.PASSWORD;
import static com.syrorio.garage.TestSupport.PHONE;
import static com.syrorio.garage.TestSupport.lastToast;
import static com.syrorio.garage.TestSupport.nextStarted;
import static com.syrorio.garage.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.TestSupport;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.http.HttpUrl;
import com.syrorio.garage.mine.activity.AgreementActivity;
import com.syrorio.garage.mine.activity.ChangeEnvironmentActivity;
import com.syrorio.garage.mine.activity.ForgetActivity;
import com.syrorio.garage.mine.activity.LoginActivity;
import com.syrorio.garage.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Backend backend;

    @Before
    public void setUp() {
        // No sign-in here, so the login test can show that no token is kept until the right
        // password is used.
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loginChecksTheFieldsThenKeepsTheTokenAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_password);
        TextView button = login.findViewById(R.id.tv_account_login);
        account.requestFocus();

        // The fields are checked in order, and only the first failure is toasted: an empty phone,
        // then a phone that is too short (7 digits), then an empty password.
        click(login, R.id.fl_account_login);
        assertEquals("手机号不可为空", lastToast());
        account.setText("1380000");
        click(login, R.id.fl_account_login);
        assertEquals("手机号格式错误", lastToast());
        account.setText(PHONE);
        click(login, R.id.fl_account_login);
        assertEquals("密码不可为空", lastToast());

        // With a wrong password the login button comes back, the screen stays open, no token is
        // saved and no screen is started.
        password.setText("654321");
        click(login, R.id.fl_account_login);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        assertFalse(login.isFinishing());
        assertNull(SpUtil.getString("token"));
        assertNull(nextStarted());

        // With the right password the screen finishes, keeps a token that the backend accepts, and
        // starts the main screen.
        password.setText(PASSWORD);
        click(login, R.id.fl_account_login);
        waitUntil(login::isFinishing);
        assertTrue(backend.isSignedIn(SpUtil.getString("token")));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eyeShowsAndHidesThePasswordAndClearEmptiesThePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_password);
        View eye = login.findViewById(R.id.iv_password_vis);
        View clear = login.findViewById(R.id.tv_account_clear);

        // The eye shows once the password has text. Each click flips the field between shown text
        // (HideReturns) and masked text (Password).
        password.setText("secret");
        assertEquals(View.VISIBLE, eye.getVisibility());
        click(login, R.id.iv_password_vis);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.iv_password_vis);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The clear button shows once the phone field has text. Clicking it empties the field and
        // makes the button INVISIBLE, which keeps its space in the layout.
        account.setText("138");
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(login, R.id.tv_account_clear);
        assertEquals("", account.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void forgotPasswordSendsTheCodeAndSetsTheNewPassword() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, nextStarted()).setup().get();
        EditText phone = forget.findViewById(R.id.et_phone);
        EditText code = forget.findViewById(R.id.et_code);
        EditText password = forget.findViewById(R.id.et_password);
        TextView send = forget.findViewById(R.id.tv_send_code);

        // Sending a code checks the phone first: empty, then wrong format (5 digits). A valid
        // phone disables the button and starts a countdown label that begins with 已发送.
        click(forget, R.id.tv_send_code);
        assertEquals("手机号为空", lastToast());
        phone.setText("12345");
        click(forget, R.id.tv_send_code);
        assertEquals("请输入正确的手机号", lastToast());
        phone.setText(PHONE);
        click(forget, R.id.tv_send_code);
        assertFalse(send.isEnabled());
        waitUntil(() -> send.getText().toString().startsWith("已发送"));
        // After 1 second the countdown is still running. After a further 60 seconds the button is
        // enabled again and shows its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send.getText().toString().startsWith("已发送"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        // Confirming checks the fields in order: empty phone, a 10-digit phone, empty code, empty
        // new password, then a password of 5 characters, below the 6 minimum.
        phone.setText("");
        click(forget, R.id.tv_affirm);
        assertEquals("手机号不可为空", lastToast());
        phone.setText("1380000000");
        click(forget, R.id.tv_affirm);
        assertEquals("手机号格式错误", lastToast());
        phone.setText(PHONE);
        click(forget, R.id.tv_affirm);
        assertEquals("验证码不可为空", lastToast());
        code.setText("000000");
        click(forget, R.id.tv_affirm);
        assertEquals("新密码不可为空", lastToast());
        password.setText("12345");
        click(forget, R.id.tv_affirm);
        assertEquals("密码必须为6-25位的数字、英文或字符", lastToast());

        // The test expects the backend to refuse the code typed earlier, so after 500 ms the
        // screen is still open.
        password.setText("newpass1");
        click(forget, R.id.tv_affirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(forget.isFinishing());

        // lastVcode returns the code the backend issued to PHONE. With it the reset succeeds: the
        // new password signs in with result 0 and the old one no longer does.
        code.setText(backend.lastVcode(PHONE));
        click(forget, R.id.tv_affirm);
        waitUntil(forget::isFinishing);
        assertEquals("密码修改成功，请使用新密码重新登录", lastToast());
        assertEquals(0, TestSupport.loginResult("newpass1"));
        assertNotEquals(0, TestSupport.loginResult(PASSWORD));
    }

    @Test
    public void agreementOpensItsPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement screen loads the fixed AGREEMENT_H5 address into its WebView.
        click(login, R.id.tv_login_agreement);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, nextStarted()).setup().get();
        WebView web = agreement.findViewById(R.id.web_view);
        assertEquals(HttpUrl.AGREEMENT_H5, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void environmentSwitchSetsTheBaseUrlAndCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_icon);
        // Each pair is a button id name and the base URL that clicking it writes into the static
        // HttpUrl.BASE_URL.
        String[][] choices = {{"tv_develop", "http://203.0.113.70:2222/"},
                {"tv_test", "http://api.testing.example/"}, {"tv_product", "https://api.production.example/"}};
        for (String[] choice : choices) {
            ChangeEnvironmentActivity change = Robolectric.buildActivity(ChangeEnvironmentActivity.class).setup().get();
            // The ids are looked up by name at run time, so one loop can cover all three buttons.
            click(change, change.getResources().getIdentifier(choice[0], "id", change.getPackageName()));
            assertEquals(choice[1], HttpUrl.BASE_URL);
            assertTrue(change.isFinishing());
        }
        // Only the icon click starts the environment screen through an intent, because the loop
        // builds its screens directly. That is why a single started intent is checked after the
        // loop.
        assertEquals(ChangeEnvironmentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Idling the main looper runs whatever the click posted, such as UI updates and toasts, before
     * the caller reads them.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
