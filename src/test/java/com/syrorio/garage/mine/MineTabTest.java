/*
 * Robolectric tests for the store tab of MainActivity and the screens it opens, each run against a
 * fresh local Backend with a signed-in session. setUp starts the backend, signs in and opens
 * MainActivity, then blocks until the store name is filled, so every test starts from a loaded
 * tab. tearDown closes all screens before stopping the backend. Tests edit the backend's JSON data
 * directly and then check both the views and what the backend kept, such as feedback text,
 * uploaded files and login results. Helpers build a changed cached store detail and write
 * solid-colour JPEG files for the photo flows.
 */
package com.syrorio.garage.mine;

import static com.syrorio.garage.TestSupport.PHONE;
import static com.syrorio.garage.TestSupport.PASSWORD;
import static com.syrorio.garage.TestSupport.lastToast;
import static com.syrorio.garage.TestSupport.waitUntil;
import static com.syrorio.garage.Screens.click;
import static com.syrorio.garage.Screens.clickDialog;
import static com.syrorio.garage.Screens.open;
import static com.syrorio.garage.Screens.openNext;
import static com.syrorio.garage.Screens.photoRequest;
import static com.syrorio.garage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.Screens;
import com.syrorio.garage.TestSupport;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpUrl;
import com.syrorio.garage.mine.activity.AboutUsActivity;
import com.syrorio.garage.mine.activity.CarManageActivity;
import com.syrorio.garage.mine.activity.DealerActivity;
import com.syrorio.garage.mine.activity.FeedBackActivity;
import com.syrorio.garage.mine.activity.InfoActivity;
import com.syrorio.garage.mine.activity.LoginActivity;
import com.syrorio.garage.mine.activity.PurchasingActivity;
import com.syrorio.garage.mine.activity.SettingActivity;
import com.syrorio.garage.mine.activity.UpdateActivity;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Tests edit its data() JSON to change what the next fetch returns, and read it back to see
     * what the app saved.
     */
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        TestSupport.signIn();
        main = open(MainActivity.class, null);
        // The shop name view stays empty until the store detail arrives, so waiting for text keeps
        // a test from reading a half-loaded tab.
        waitUntil(() -> main.findViewById(R.id.tv_shop_name) != null && !text(main, R.id.tv_shop_name).isEmpty());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        backend.stop();
    }

    @Test
    public void mineTabShowsTheStoreAndHidesAnEmptyType() {
        assertEquals("恒通汽修", text(main, R.id.tv_shop_name));
        assertEquals("1001", text(main, R.id.tv_shop_num));
        assertEquals("综合维修", text(main, R.id.tv_shop_type));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_shop_type).getVisibility());

        // Editing the backend data changes nothing on screen by itself. The event posted below
        // makes the tab load the store again, and the new name shows that the reload finished
        // before the type's visibility is checked.
        backend.data().getAsJsonObject("garage").addProperty("type", "");
        backend.data().getAsJsonObject("garage").addProperty("name", "恒通汽修二店");
        EventBusUtil.postEvent(new EventBusBean(211));
        waitUntil(() -> "恒通汽修二店".equals(text(main, R.id.tv_shop_name)));
        assertEquals(View.GONE, main.findViewById(R.id.tv_shop_type).getVisibility());
    }

    @Test
    public void storeInfoShowsTheStoreAndUploadsTheLogoFromCameraAndGallery() throws IOException {
        click(main, R.id.rl_shop_info);
        InfoActivity info = openNext(InfoActivity.class);
        assertEquals("恒通汽修", ((StoreDetailBean) info.getIntent().getSerializableExtra("info")).getName());
        assertEquals("恒通汽修", text(info, R.id.tv_name));
        assertEquals("浦东新区", text(info, R.id.tv_district));
        assertEquals("王经理", text(info, R.id.tv_manager));

        // The helper taps the photo row and then the camera option, and returns the intent sent
        // for a result; the camera is told where to write through EXTRA_OUTPUT.
        ShadowActivity.IntentForResult camera = photoRequest(info, R.id.ll_photo, R.id.tv_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera by writing a red image to the file that the output Uri names
        // under external storage.
        photo(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()), Color.RED);
        // The screen is recreated before the result arrives, so the upload must work from state
        // kept across recreation. The result carries no data because the camera wrote to the file.
        info = Screens.recreate(info);
        shadowOf(info).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitUntil(() -> "保存成功".equals(lastToast()));
        String cameraLogo = backend.data().getAsJsonObject("garage").get("url").getAsString();
        assertNotNull(backend.file(cameraLogo));
        // The cached personalDetail must also pick up the new url, not only the backend.
        waitUntil(() -> cameraLogo.equals(SpUtil.getData("personalDetail", StoreDetailBean.class).getUrl()));

        // On the gallery path the picked file comes back as the result's data Uri instead of a
        // preset output file.
        ShadowActivity.IntentForResult gallery = photoRequest(info, R.id.ll_photo, R.id.tv_select_gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picture = new File(info.getCacheDir(), "logo.jpg");
        photo(picture, Color.BLUE);
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The url changing away from the camera upload marks the gallery upload as finished.
        waitUntil(() -> !cameraLogo.equals(backend.data().getAsJsonObject("garage").get("url").getAsString()));
        byte[] uploaded = backend.file(backend.data().getAsJsonObject("garage").get("url").getAsString());
        // JPEG is lossy, so the pixel is checked against ranges: strong blue with little red shows
        // that the blue gallery image was sent, not the red camera one.
        int pixel = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getPixel(20, 20);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);
    }

    @Test
    public void storeInfoCallsTheManagerOrSaysThereIsNoNumber() {
        click(main, R.id.rl_shop_info);
        InfoActivity info = openNext(InfoActivity.class);
        click(info, R.id.ll_store_phone);
        assertEquals("13900000000", ((TextView) Screens.lastDialog().findViewById(R.id.tv_msg)).getText().toString());
        Screens.lastDialog().dismiss();

        // This stores a cached detail with an empty manager phone. The screen opened next gets no
        // extras, so the toast comes from this cached copy.
        SpUtil.putData("personalDetail", withManagerPhone(""));
        InfoActivity withoutPhone = open(InfoActivity.class, null);
        click(withoutPhone, R.id.ll_store_phone);
        assertEquals("暂无经理电话", lastToast());
    }

    @Test
    public void feedbackNeedsATextAndIsKeptByTheServer() {
        click(main, R.id.ll_feedback);
        FeedBackActivity feedback = openNext(FeedBackActivity.class);
        click(feedback, R.id.tv_toolbar_right);
        assertEquals("提交内容不可为空", lastToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("  预约功能很好用  ");
        click(feedback, R.id.tv_toolbar_right);
        waitUntil(() -> "提交成功".equals(lastToast()));
        assertEquals("预约功能很好用", backend.feedback().get(0));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void settingsChangeThePasswordThroughACode() throws IOException {
        click(main, R.id.iv_setting);
        SettingActivity setting = openNext(SettingActivity.class);
        click(setting, R.id.tv_update_password);
        UpdateActivity update = openNext(UpdateActivity.class);
        ((EditText) update.findViewById(R.id.et_phone)).setText(PHONE);
        click(update, R.id.tv_send_code);
        // The code the backend issued for this phone is read back and typed in.
        waitUntil(() -> backend.lastVcode(PHONE) != null);
        ((EditText) update.findViewById(R.id.et_code)).setText(backend.lastVcode(PHONE));
        ((EditText) update.findViewById(R.id.et_password)).setText("abcdef12");
        click(update, R.id.tv_affirm);

        // After success the session ends: the token is gone, the main screen finishes and login is
        // started.
        waitUntil(update::isFinishing);
        assertEquals("密码修改成功，请重新登录", lastToast());
        assertNull(SpUtil.getString("token"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // A nonzero result means the old password is refused, and zero means the new one logs in.
        assertNotEquals(0, TestSupport.loginResult(PASSWORD));
        assertEquals(0, TestSupport.loginResult("abcdef12"));
    }

    @Test
    public void logoutDropsTheTokenAndLeavesNothingToGoBackTo() {
        // The token is kept before logout so the test can check that the backend no longer accepts
        // it.
        String token = SpUtil.getString("token");
        click(main, R.id.iv_setting);
        SettingActivity setting = openNext(SettingActivity.class);
        click(setting, R.id.tv_logout);

        waitUntil(setting::isFinishing);
        assertFalse(backend.isSignedIn(token));
        assertNull(SpUtil.getString("token"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aboutUsOpensItsPage() {
        click(main, R.id.ll_about);
        AboutUsActivity about = openNext(AboutUsActivity.class);
        assertEquals(HttpUrl.ABOUT_H5, shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void hotlineConfirmStartsTheDialer() {
        click(main, R.id.ll_phone_service);
        assertEquals("400-000-0000", ((TextView) Screens.lastDialog().findViewById(R.id.tv_msg)).getText().toString());
        // Confirming in the hotline dialog must start the dialer with a tel: Uri of the number
        // shown.
        clickDialog(R.id.tv_confirm);
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void entriesOpenTheCarSupplierAndPurchaseScreens() {
        // Only the launch of each screen is checked.
        click(main, R.id.ll_car_management);
        openNext(CarManageActivity.class);
        click(main, R.id.ll_dealer_management);
        openNext(DealerActivity.class);
        click(main, R.id.ll_purchasing_management);
        openNext(PurchasingActivity.class);
    }

    /**
     * Takes the cached store detail and swaps its manager phone; the caller stores the result back
     * under the same key.
     */
    private static StoreDetailBean withManagerPhone(String phone) {
        StoreDetailBean detail = SpUtil.getData("personalDetail", StoreDetailBean.class);
        detail.setManagerUserPhone(phone);
        return detail;
    }

    /**
     * Writes a 200×200 image of one colour as a JPEG at quality 90. Parent folders are made first
     * because the target path may not exist yet.
     */
    private static void photo(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
