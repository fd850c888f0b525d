/*
 * Drives the Home tab of MainActivity against a Backend whose data each test can edit and, in some
 * tests, an Ocr server. The tests cover the monthly and yesterday figures, opening an order from a
 * typed plate, reading a plate from a photo, the income and report pages, the first-run hint and a
 * whole launcher-to-settlement run. setUp signs in and empties the order state kept in Constant.
 * tearDown destroys a main screen built directly, then everything Screens opened, then stops the
 * servers. Helpers seed orders into backend.data(), format dates the way those orders carry them
 * and render plate photos.
 */
package com.syrorio.garage.home;

import static com.syrorio.garage.TestSupport.lastToast;
import static com.syrorio.garage.TestSupport.waitUntil;
import static com.syrorio.garage.Screens.click;
import static com.syrorio.garage.Screens.open;
import static com.syrorio.garage.Screens.openNext;
import static com.syrorio.garage.Screens.photoRequest;
import static com.syrorio.garage.Screens.rowText;
import static com.syrorio.garage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrorio.garage.R;
import com.syrorio.garage.TestSupport;
import com.syrorio.garage.base.GarageApp;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.home.activity.DayIncomeActivity;
import com.syrorio.garage.home.activity.GuideActivity;
import com.syrorio.garage.home.activity.OrderDetailActivity;
import com.syrorio.garage.home.activity.StartActivity;
import com.syrorio.garage.home.fragment.HomeFragment;
import com.syrorio.garage.home.fragment.StatementActivity;
import com.syrorio.garage.Screens;
import com.syrorio.garage.http.HttpUrl;
import com.syrorio.garage.mine.activity.LoginActivity;
import com.syrorio.garage.order.activity.OAddProjectActivity;
import com.syrorio.garage.order.activity.OconfirmMaintenance;
import com.syrorio.garage.order.activity.OselectPartActivity;
import com.syrorio.garage.order.activity.OselectService;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.DeviceUtils;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.ToolUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import backend.Backend;
import backend.Ocr;
import com.sun.net.httpserver.HttpServer;

/** The main screen's Home tab against the backend and OCR stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private Backend backend;
    private Ocr ocr;
    /**
     * Set only by tests that need the lifecycle controller itself to pause, restart or recreate.
     * Screens.closeAll does not know this controller, so tearDown destroys it.
     */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        TestSupport.signIn();
        // The order screens keep what they are building in Constant, across tests too.
        Constant.finalOrderPartList.clear();
        Constant.orderPartList.clear();
        Constant.orderProjectList.clear();
        Constant.orderActivityList.clear();
        Constant.cartPartTotalMoney = 0;
        Constant.orderProjectTotalMoney = 0;
        Constant.RECORD_DISCOUNT_MONEY = "";
        Constant.RECORD_RATE = "";
    }

    @After
    public void tearDown() {
        // isDestroyed covers a test that already destroyed the screen itself.
        if (mainScreen != null && !mainScreen.get().isDestroyed()) {
            mainScreen.pause().stop().destroy();
        }
        Screens.closeAll();
        backend.stop();
        if (ocr != null) {
            ocr.stop();
        }
    }

    // ---- job 1 and the figures' arithmetic

    @Test
    public void figuresCountThisMonthsAndYesterdaysOrdersAndAddWhatThePaidOnesReceived() {
        // Five orders of car 1 are seeded: two today, two yesterday and one in 2000. The test
        // expects only this month's orders counted and only payStatus 1 adding its paidAmount.
        // Today gives 100.50 and yesterday 19.50 + 0.25 = 19.75, while the unpaid 80.00 adds
        // nothing. On the 1st of a month yesterday falls in the previous month, so the month shows
        // 2 orders and 100.50; otherwise it shows 4 orders and 120.25.
        order(day(0), "1", "100.50");
        order(day(0), "0", "80.00");
        order(day(-1), "1", "19.50");
        order(day(-1), "1", "0.25");
        order("2000-01-05 10:00:00", "1", "999.00");
        MainActivity main = home();

        boolean sameMonth = day(-1).startsWith(day(0).substring(0, 7));
        assertEquals(sameMonth ? "4" : "2", text(main, R.id.tv_month_order_num));
        assertEquals(sameMonth ? "120.25" : "100.50", text(main, R.id.tv_month_order_monty));
        assertEquals("昨日工单数 2 单", text(main, R.id.tv_yesterday_order_num));
        assertEquals("19.75", text(main, R.id.tv_yesterday_income));
    }

    @Test
    public void figuresFollowNewSettledAndVoidedOrders() throws IOException {
        // Built directly rather than through Screens so this same instance can be paused and
        // restarted around the detail screens. The figures are first awaited at 0 with no orders
        // seeded.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        waitUntil(() -> main.findViewById(R.id.tv_month_order_num) != null && "0".equals(text(main, R.id.tv_month_order_num)));

        // A new order is submitted and its detail opened over the main screen; leaving it brings
        // the main screen back.
        mainScreen.pause().stop();
        // The main screen was paused and stopped first, so the later restart and resume replay a
        // real return to it, after which the test expects fresh figures.
        String id = TestSupport.submitOrder(1);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent()
                .putExtra("id", id).putExtra("source", "2").putExtra("orderState", "0"));
        waitUntil(() -> !text(detail, R.id.tv_detail_taskId).isEmpty());
        detail.onBackPressed();
        mainScreen.restart().resume();
        waitUntil(() -> "1".equals(text(main, R.id.tv_month_order_num)));
        // An unpaid order counts but adds nothing to the month's income.
        assertEquals("0.00", text(main, R.id.tv_month_order_monty));

        click(main, R.id.tv_tab_order);
        waitUntil(() -> main.findViewById(R.id.rv_no) != null);
        RecyclerView unpaid = main.findViewById(R.id.rv_no);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        click(Screens.row(unpaid, 0, R.id.item_settle_accounts));
        Screens.clickDialog(R.id.tv_confirm);
        // Settled from the order tab's unpaid list. The expected 610.20 equals (380 + 2 x 25 + 120
        // - 10) x 1.13 = 540 x 1.13, from the lines, discount and rate submitOrder sends.
        waitUntil(() -> "610.20".equals(text(main, R.id.tv_month_order_monty)));

        mainScreen.pause().stop();
        OrderDetailActivity paid = open(OrderDetailActivity.class, new Intent()
                .putExtra("id", id).putExtra("source", "1").putExtra("orderState", "1"));
        waitUntil(() -> !text(paid, R.id.tv_detail_taskId).isEmpty());
        // Voiding the now paid order from its detail screen must remove it from both the count and
        // the income.
        click(paid, R.id.ll_destroy_order);
        Screens.clickDialog(R.id.tv_confirm);
        waitUntil(paid::isFinishing);
        mainScreen.restart().resume();
        waitUntil(() -> "0".equals(text(main, R.id.tv_month_order_num)));
        assertEquals("0.00", text(main, R.id.tv_month_order_monty));
    }

    // ---- job 2

    @Test
    public void aPlateOpensTheOrderEditorWithItsCarOrWithThePlateAlone() {
        // The garage's provinceCode in backend.data() sets the plate prefix the Home tab shows.
        backend.data().getAsJsonObject("garage").addProperty("provinceCode", "浙");
        MainActivity main = home();
        assertEquals("浙", text(main, R.id.tv_car_place));

        click(main, R.id.ll_car_place);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView provinces = Screens.lastDialog().findViewById(R.id.rv_add_carPlace);
        int selected = ContextCompat.getColor(main, R.color.blue1);
        // In the prefix dialog, the row at position 14 is expected in the selected colour.
        // Choosing row 2 sets the prefix and closes the dialog.
        assertEquals(selected, ((TextView) Screens.row(provinces, 14).findViewById(R.id.item_car_num)).getCurrentTextColor());
        click(Screens.row(provinces, 2));
        assertEquals("沪", text(main, R.id.tv_car_place));
        assertFalse(Screens.lastDialog().isShowing());

        EditText number = main.findViewById(R.id.et_car_num);
        click(main, R.id.fl_open_order);
        assertEquals("请输入车牌号码", lastToast());
        number.setText("a123");
        click(main, R.id.fl_open_order);
        assertEquals("请输入正确的车牌号", lastToast());

        number.setText("a12345");
        // The field shows lowercase input in capitals through its transformation method, and the
        // plate passed on is the prefix followed by the capitalised number.
        assertEquals("A12345", number.getTransformationMethod().getTransformation(number.getText(), number).toString());
        click(main, R.id.fl_open_order);
        // The car lookup answers on OkHttp's threads. peek waits without consuming, leaving the
        // intent for openNext.
        waitUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        // A plate the Backend knows opens OselectService with that car as carInfo, and its title
        // joins plate and owner. An unknown plate, below, starts an activity with existCarId false
        // and only the plate as carNum.
        OselectService known = openNext(OselectService.class);
        CarInfo car = (CarInfo) known.getIntent().getSerializableExtra("carInfo");
        assertEquals("沪A12345", car.getCode());
        assertEquals("沪A12345  张伟", text(known, R.id.tv_carnum_username));

        number.setText("c55555");
        click(main, R.id.fl_open_order);
        waitUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent unknown = TestSupport.nextStarted();
        assertFalse(unknown.getBooleanExtra("existCarId", true));
        assertEquals("沪C55555", unknown.getStringExtra("carNum"));
    }

    @Test
    public void thePlateRuleTakesAProvinceALetterAndFiveOrSixLettersOrDigits() {
        // isCarNum takes a prefix, an uppercase letter and five or six letters or digits. Seven or
        // eight characters pass. Six or ten characters fail, as do a digit or lowercase letter in
        // second place and a prefix outside the accepted set.
        assertTrue(ToolUtil.isCarNum("沪A12345"));
        assertTrue(ToolUtil.isCarNum("粤BD12345"));
        assertFalse(ToolUtil.isCarNum("沪A1234"));
        assertFalse(ToolUtil.isCarNum("沪A1234567"));
        assertFalse(ToolUtil.isCarNum("沪112345"));
        assertFalse(ToolUtil.isCarNum("沪a12345"));
        assertFalse(ToolUtil.isCarNum("港A12345"));
    }

    // ---- job 3

    @Test
    public void thePlateIsReadFromACameraPhotoAndFromAGalleryPicture() throws IOException {
        // The camera request names an output Uri. The test writes the photo into the dow_pic
        // external files folder under the file name that Uri ends in, then returns RESULT_OK with
        // no data. The read plate must be split into the prefix and the number field.
        ocr = TestSupport.startOcr();
        MainActivity main = home();
        ShadowActivity.IntentForResult camera = photoRequest(main, R.id.tv_scar, R.id.tv_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(main.getExternalFilesDir("dow_pic"), output.getLastPathSegment()), "苏E24680");
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "E24680".equals(text(main, R.id.et_car_num)));
        assertEquals("苏", text(main, R.id.tv_car_place));

        ShadowActivity.IntentForResult gallery = photoRequest(main, R.id.tv_scar, R.id.tv_select_gallery);
        // In the gallery path, the picked file comes back as the result's data Uri.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picture = new File(main.getCacheDir(), "plate.jpg");
        photo(picture, "浙C13579");
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> "C13579".equals(text(main, R.id.et_car_num)));
        assertEquals("浙", text(main, R.id.tv_car_place));

        // A blank picture must give the failure toast and leave the earlier number in place.
        photo(picture, "");
        ShadowActivity.IntentForResult blank = photoRequest(main, R.id.tv_scar, R.id.tv_select_gallery);
        shadowOf(main).receiveResult(blank.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> "未识别到车牌，请重新拍照".equals(lastToast()));
        assertEquals("C13579", text(main, R.id.et_car_num));

        // A reading with status 0 but no card is a failure too.
        HttpServer noCard = noCardOcr(new CountDownLatch(0));
        // The same failure text is already the last toast, so only a rise in shownToastCount shows
        // that a new one arrived. A latch of 0 lets the server answer at once.
        int shown = ShadowToast.shownToastCount();
        ShadowActivity.IntentForResult none = photoRequest(main, R.id.tv_scar, R.id.tv_select_gallery);
        shadowOf(main).receiveResult(none.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        noCard.stop(0);
        assertEquals("未识别到车牌，请重新拍照", lastToast());
        assertEquals("C13579", text(main, R.id.et_car_num));
    }

    @Test
    public void aCameraPhotoOutlivesTheScreensRecreationAndAnAnswerAfterLeavingIsDropped() throws IOException {
        ocr = TestSupport.startOcr();
        // The activity is recreated between the camera request and its result. The result is
        // delivered by requestCode to the new instance, and the plate must land in the restored
        // HomeFragment, which is searched for among the new instance's fragments.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> mainScreen.get().findViewById(R.id.tv_month_order_num) != null);
        ShadowActivity.IntentForResult camera = photoRequest(mainScreen.get(), R.id.tv_scar, R.id.tv_take_photo);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(mainScreen.get().getExternalFilesDir("dow_pic"), output.getLastPathSegment()), "苏E24680");
        mainScreen.recreate();
        shadowOf(mainScreen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitUntil(() -> {
            for (Fragment fragment : mainScreen.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment && "E24680".equals(text(fragment.getView(), R.id.et_car_num))) {
                    return true;
                }
            }
            return false;
        });

        // The latch holds the OCR answer until the activity is destroyed. The progress dialog
        // shown meanwhile must end up dismissed once that answer is released.
        CountDownLatch leave = new CountDownLatch(1);
        HttpServer noCard = noCardOcr(leave);
        ShadowActivity.IntentForResult gallery = photoRequest(mainScreen.get(), R.id.tv_scar, R.id.tv_select_gallery);
        File picture = new File(mainScreen.get().getCacheDir(), "plate.jpg");
        photo(picture, "浙C13579");
        shadowOf(mainScreen.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Dialog progress = Screens.lastDialog();
        assertTrue(progress.isShowing());
        mainScreen.pause().stop().destroy();
        leave.countDown();
        waitUntil(() -> !progress.isShowing());
        noCard.stop(0);
    }

    // ---- job 4

    @Test
    public void yesterdaysIncomeOpensTheIncomePerDay() {
        // With two paid orders yesterday, the income page is expected to list 30 days: today first
        // at 0.00, then yesterday at 19.50 + 30.00 = 49.50.
        order(day(-1), "1", "19.50");
        order(day(-1), "1", "30.00");
        MainActivity main = home();
        click(main, R.id.tv_yesterday_income);
        DayIncomeActivity days = openNext(DayIncomeActivity.class);
        RecyclerView list = days.findViewById(R.id.rv_day_income);
        waitUntil(() -> list.getAdapter().getItemCount() == 30);
        assertEquals("每日收入", text(days, R.id.tv_toolbar_title));
        assertEquals(day(0).substring(0, 10), rowText(list, 0, R.id.item_order_date));
        assertEquals("0.00", rowText(list, 0, R.id.item_order_money));
        assertEquals(day(-1).substring(0, 10), rowText(list, 1, R.id.item_order_date));
        assertEquals("49.50", rowText(list, 1, R.id.item_order_money));
    }

    // ---- job 5

    @Test
    public void theReportOpensItsPageWithTheToken() {
        // The report screen loads its page in a WebView with the kept token as the query, and its
        // back button finishes it.
        MainActivity main = home();
        click(main, R.id.ll_statement);
        StatementActivity report = openNext(StatementActivity.class);
        String url = shadowOf((WebView) report.findViewById(R.id.web_statement)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("performance-chart-h5.html?token=" + SpUtil.getString("token")));
        click(report, R.id.iv_statement_back);
        assertTrue(report.isFinishing());
    }

    // ---- job 6

    @Test
    public void theFirstRunHintShowsUntilDismissedAndStaysDismissed() {
        // Dismissing the hint hides both hint views, and a second main screen opened later in the
        // same test starts with them hidden.
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_hint_content).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_scar_hint_img).getVisibility());
        click(main, R.id.tv_hint_know);
        assertEquals(View.GONE, main.findViewById(R.id.ll_hint_content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_scar_hint_img).getVisibility());

        MainActivity again = home();
        assertEquals(View.GONE, again.findViewById(R.id.ll_hint_content).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.iv_scar_hint_img).getVisibility());
    }

    // ---- job 7

    @Test
    public void fromTheLauncherAnOrderOpenedByPlateAndSettledShowsOnTheHomeTab() throws InterruptedException {
        // With no kept token and the app's own versionCode stored, the launcher path runs splash,
        // guide and login. The MainActivity that login starts is built here so the test owns its
        // controller.
        SpUtil.remove("token");
        SpUtil.putString("versionCode", DeviceUtils.getVersionCode(GarageApp.getAppContext()));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(GarageApp.getAppContext().getPackageName());
        ResolveInfo info = GarageApp.getAppContext().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        open(StartActivity.class, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        openNext(GuideActivity.class);
        LoginActivity login = openNext(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(TestSupport.PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(TestSupport.PASSWORD);
        click(login, R.id.fl_account_login);
        waitUntil(login::isFinishing);
        Intent started = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        mainScreen = Robolectric.buildActivity(MainActivity.class, started).setup();
        MainActivity main = mainScreen.get();
        waitUntil(() -> main.findViewById(R.id.tv_month_order_num) != null && "0".equals(text(main, R.id.tv_month_order_num)));
        // Extra clock for delayed Home tab work, as home() also allows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ((EditText) main.findViewById(R.id.et_car_num)).setText("a12345");
        click(main, R.id.fl_open_order);
        waitUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        // The main screen stays stopped while the order screens run and is restarted after the
        // detail, as on a real return.
        mainScreen.pause().stop();
        OselectService order = openNext(OselectService.class);
        click(order, R.id.ll_add_part);
        OselectPartActivity picker = openNext(OselectPartActivity.class);
        RecyclerView own = picker.findViewById(R.id.rv_self_part);
        waitUntil(() -> own.getAdapter().getItemCount() > 0);
        // The order gets the first own-part row, below, and a project costing 120.
        click(Screens.row(own, 0, R.id.iv_add));
        click(picker, R.id.tv_sure);
        click(order, R.id.ll_add_project);
        OAddProjectActivity item = openNext(OAddProjectActivity.class);
        ((EditText) item.findViewById(R.id.et_content)).setText("更换机油");
        ((EditText) item.findViewById(R.id.et_cost)).setText("120");
        click(item, R.id.tv_toolbar_right);
        click(order, R.id.tv_next_step);
        OconfirmMaintenance confirm = openNext(OconfirmMaintenance.class);
        // Waits out the half-second click throttle that Screens.clickLater also sleeps past, so
        // the confirm tap is not dropped.
        Thread.sleep(520);
        click(confirm, R.id.tv_confirm);
        waitUntil(() -> "开单成功".equals(lastToast()));
        OrderDetailActivity detail = openNext(OrderDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_detail_taskId).isEmpty());
        detail.onBackPressed();
        // Leaving the detail starts MainActivity. That intent is consumed and the existing
        // instance restarted instead, so its cleared plate field can be checked.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        mainScreen.restart().resume();
        waitUntil(() -> "1".equals(text(main, R.id.tv_month_order_num)));
        assertEquals("", text(main, R.id.et_car_num));

        click(main, R.id.tv_tab_order);
        waitUntil(() -> main.findViewById(R.id.rv_no) != null);
        RecyclerView unpaid = main.findViewById(R.id.rv_no);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        assertEquals("沪A12345", Screens.rowText(unpaid, 0, R.id.item_car_num));
        click(Screens.row(unpaid, 0, R.id.item_settle_accounts));
        Screens.clickDialog(R.id.tv_confirm);
        click(main, R.id.tv_tab_home);
        // After settling, switching back to the Home tab must show the order's income for the
        // month.
        waitUntil(() -> "145.00".equals(text(main, R.id.tv_month_order_monty)));
        assertEquals("1", text(main, R.id.tv_month_order_num));
    }

    // ---- helpers

    /** An OCR service that reads no card (status 0, no cardsinfo), answering once answer is counted down. */
    private static HttpServer noCardOcr(CountDownLatch answer) throws IOException {
        // Port 0 on loopback lets the system choose a free port, which is read back for
        // DISCERN_URL. This replaces the Ocr server's URL for the rest of the test.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/recog.do", exchange -> {
            // The upload is read in full before waiting, so the client has sent its whole request
            // while the latch holds the answer.
            exchange.getRequestBody().readAllBytes();
            try {
                answer.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still answers.
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"message\":{\"status\":0,\"value\":\"识别完成\"},\"cardsinfo\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HttpUrl.DISCERN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    /** The main screen with its Home tab loaded and the plate prefix set. */
    private MainActivity home() {
        // A non-empty month figure means the first figures arrived. The 500 ms of clock that
        // follow let delayed work such as setting the plate prefix run.
        MainActivity main = open(MainActivity.class, null);
        waitUntil(() -> main.findViewById(R.id.tv_month_order_num) != null && !text(main, R.id.tv_month_order_num).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** An order of car 1 created at that time, with that pay status and amount received. */
    private void order(String createTime, String payStatus, String paidAmount) {
        JsonObject serviceInfo = new JsonObject();
        // The id is the list's size plus one, so orders seeded into an empty list get 1, 2, 3 and
        // so on.
        serviceInfo.addProperty("id", String.valueOf(backend.data().getAsJsonArray("orders").size() + 1));
        serviceInfo.addProperty("createTime", createTime);
        JsonObject bill = new JsonObject();
        bill.addProperty("paidAmount", paidAmount);
        JsonObject order = new JsonObject();
        order.addProperty("carId", 1);
        order.addProperty("payStatus", payStatus);
        order.add("serviceInfo", serviceInfo);
        order.add("bill", bill);
        backend.data().getAsJsonArray("orders").add(order);
    }

    /** Today plus that many days at noon, as the stand-in writes createTime. */
    private static String day(int offset) {
        // Noon keeps an offset day's date whatever the time of day, and Locale.US keeps the digits
        // ASCII. On the 1st of a month, day(-1) gives the previous month's last day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd 12:00:00", Locale.US).format(calendar.getTime());
    }

    /** A photo of the text in a large font, black on white, as a JPEG. */
    private static void photo(File file, String text) throws IOException {
        // A 900x160 white canvas with 80 px text on baseline 110, saved as a JPEG at quality 90.
        // The parent folder is created first because the cache or dow_pic folder may not exist
        // yet.
        Bitmap bitmap = Bitmap.createBitmap(900, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        canvas.drawText(text, 30, 110, paint);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
