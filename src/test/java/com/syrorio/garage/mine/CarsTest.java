/*
 * Drives the car screens end to end against a local backend. It covers the paged car list with
 * refresh and load-more, search, creating a car and editing its detail. It also covers the
 * brand-to-year model picker, VIN checks and matching, reading a VIN from a photo through a local
 * OCR service, and picking a registration date. setUp signs in and stores the store detail under
 * "personalDetail" before any screen opens; tearDown closes every screen before stopping the
 * services. Tests start from the backend's three seeded cars and act through views and touch
 * events. They check results on screen and by asking the backend for the stored car.
 */
package com.syrorio.garage.mine;

import static com.syrorio.garage.TestSupport.lastToast;
import static com.syrorio.garage.TestSupport.nextStarted;
import static com.syrorio.garage.TestSupport.waitUntil;
import static com.syrorio.garage.Screens.click;
import static com.syrorio.garage.Screens.open;
import static com.syrorio.garage.Screens.openNext;
import static com.syrorio.garage.Screens.photoRequest;
import static com.syrorio.garage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrorio.garage.R;
import com.syrorio.garage.Screens;
import com.syrorio.garage.TestSupport;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.mine.activity.BrandActivity;
import com.syrorio.garage.mine.activity.CarDetailActivity;
import com.syrorio.garage.mine.activity.CarManageActivity;
import com.syrorio.garage.mine.activity.CarSearchActivity;
import com.syrorio.garage.mine.activity.DisplacementActivity;
import com.syrorio.garage.mine.activity.LineActivity;
import com.syrorio.garage.mine.activity.ModelActivity;
import com.syrorio.garage.mine.activity.NewCarActivity;
import com.syrorio.garage.mine.activity.YearActivity;
import com.syrorio.garage.mine.model.CarCreate;
import com.syrorio.garage.mine.view.SideBar;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import backend.Ocr;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class CarsTest {
    private Backend backend;
    /**
     * Started only by the photo tests, so tearDown stops it only when a test set it.
     */
    private Ocr ocr;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        TestSupport.signIn();
        // Fetched synchronously with execute, so the detail is already stored when a test opens
        // its first screen.
        SpUtil.putData("personalDetail", HttpManager.getHttpService().getStoreDetail().execute().body().getData());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        backend.stop();
        if (ocr != null) {
            ocr.stop();
        }
    }

    @Test
    public void carListPagesByTwentyRefreshesDialsAndOpensTheDetail() throws IOException {
        // Creates twenty cars, 沪C00000 to 沪C00019; with the three seeded cars the backend then
        // holds 23, three more than the list's first load of 20.
        for (int i = 0; i < 20; i++) {
            createCar(String.format("沪C%05d", i));
        }
        CarManageActivity list = open(CarManageActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_car_manage);
        View refresh = list.findViewById(R.id.smart_refresh);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        // Newest first: the last car created heads the list.
        assertEquals("沪C00019", text(row(rows, 0), R.id.item_car_code));

        // Scrolls to the last loaded row so the pull below acts at the bottom of the list.
        row(rows, 19);
        Screens.pullUnreachable(refresh);
        // A negative dy is an upward pull that loads the next page: 20 plus the remaining 3 makes
        // 23, and the oldest seeded car, 沪A12345, lands at position 22.
        pull(refresh, -200);
        waitUntil(() -> rows.getAdapter().getItemCount() == 23);
        assertEquals("沪A12345", text(row(rows, 22), R.id.item_car_code));

        // A car with a phone shows the number in a dialog; the car at position 21 has none and
        // gets a toast instead.
        click(row(rows, 22).findViewById(R.id.item_call_phone));
        assertEquals("13912345678", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
        click(row(rows, 21).findViewById(R.id.item_call_phone));
        assertEquals("暂无电话，请至车辆详情中添加", lastToast());
        // Clicking the row itself opens the detail with existCarId set and the row's CarInfo as an
        // extra.
        click(row(rows, 22));
        Intent detail = nextStarted();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("existCarId", false));
        assertEquals("沪A12345", ((CarInfo) detail.getSerializableExtra("carInfo")).getCode());

        // After one more car, a downward pull at the top reloads only the first page, so the count
        // falls back to 20 with 沪D00001 first.
        createCar("沪D00001");
        row(rows, 0);
        pull(refresh, 200);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("沪D00001", text(row(rows, 0), R.id.item_car_code));
    }

    @Test
    public void carListWithoutCarsShowsTheEmptyPage() {
        // Emptying the backend's car array before the screen opens makes its first load come back
        // with no cars.
        JsonArray cars = backend.data().getAsJsonArray("cars");
        while (cars.size() > 0) {
            cars.remove(0);
        }
        CarManageActivity list = open(CarManageActivity.class, null);
        View empty = list.findViewById(R.id.empty_page);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("您暂时没有车辆", text(empty, R.id.tv_empty_text));
    }

    @Test
    public void searchFindsCarsByPlateOwnerOrPhoneAndShowsTheEmptyPageWhenNoneMatch() {
        CarManageActivity list = open(CarManageActivity.class, null);
        click(list.findViewById(R.id.ll_search));
        CarSearchActivity search = openNext(CarSearchActivity.class);
        EditText box = search.findViewById(R.id.et_car_search);
        RecyclerView rows = search.findViewById(R.id.rv_car_search);
        View empty = search.findViewById(R.id.empty_page);

        // Each pair is a query and the one plate it must find: by plate prefix, by owner name, and
        // by phone number.
        String[][] searches = {{"苏E", "苏E24680"}, {"张伟", "沪A12345"}, {"13700001111", "苏E24680"}};
        for (String[] query : searches) {
            box.setText(query[0]);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitUntil(() -> rows.getAdapter().getItemCount() == 1);
            assertEquals(query[1], text(row(rows, 0), R.id.item_car_code));
        }
        // A prefix that no car has empties the list and shows the empty page.
        box.setText("粤Z");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有搜索到相关车辆", text(empty, R.id.tv_empty_text));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void searchReplyArrivingAfterTheScreenClosedIsDropped() {
        ActivityController<CarSearchActivity> screen = Robolectric.buildActivity(CarSearchActivity.class).setup();
        EditText box = screen.get().findViewById(R.id.et_car_search);
        RecyclerView rows = screen.get().findViewById(R.id.rv_car_search);
        box.setText("苏E");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The screen is torn down right after the search is sent; the test keeps its own reference
        // to the list and waits for it to hold the single match.
        screen.pause().stop().destroy();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void newCarTakesItsPrefixFromTheSheetIsCreatedAndListed() throws IOException {
        CarManageActivity list = open(CarManageActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_car_manage);
        // The list must have its three cars before the new-car screen opens, so the count below
        // can rise to four.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        click(list.findViewById(R.id.ll_create));
        NewCarActivity car = openNext(NewCarActivity.class);
        TextView prefix = car.findViewById(R.id.tv_car_place);
        // 沪 is the preset prefix; in the sheet it is cell 2, drawn in blue.
        assertEquals("沪", prefix.getText().toString());

        int blue = ContextCompat.getColor(car, R.color.blue1);
        click(car.findViewById(R.id.ll_car_place));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView cells = sheet.findViewById(R.id.rv_add_carPlace);
        assertEquals(blue, ((TextView) row(cells, 2)).getCurrentTextColor());
        // Picking cell 13 sets 苏 and closes the sheet; reopening the sheet shows the highlight
        // moved from cell 2 to cell 13.
        click(row(cells, 13));
        assertEquals("苏", prefix.getText().toString());
        assertFalse(sheet.isShowing());
        click(car.findViewById(R.id.ll_car_place));
        assertEquals(blue, ((TextView) row(cells, 13)).getCurrentTextColor());
        assertFalse(blue == ((TextView) row(cells, 2)).getCurrentTextColor());
        sheet.dismiss();

        ((EditText) car.findViewById(R.id.et_car_num)).setText("a88888");
        ((EditText) car.findViewById(R.id.et_owner_name)).setText("赵敏");
        ((EditText) car.findViewById(R.id.et_phone_num)).setText("13655556666");
        // The plate typed after the prefix is stored upper-cased with it: 苏 plus a88888 gives
        // 苏A88888.
        save(car);
        waitUntil(car::isFinishing);
        // Saving finishes the form and starts the list screen, which then shows the new car first,
        // four cars in all.
        assertEquals(CarManageActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("苏A88888", text(row(rows, 0), R.id.item_car_code));
        assertEquals("赵敏", text(row(rows, 0), R.id.item_owner_name));
        // No date was picked, so the stored car has no registration date.
        assertNull(stored("苏A88888").getRegisterDate());
    }

    @Test
    public void newCarChecksPlateAndVinAndShowsTheRefusalOfAKnownPlate() {
        NewCarActivity car = open(NewCarActivity.class, null);
        EditText plate = car.findViewById(R.id.et_car_num);
        EditText vin = car.findViewById(R.id.et_vincode);

        // Checks run in order: an empty or too short plate is refused first, then a VIN that is
        // not 17 characters long (this one has 16).
        save(car);
        assertEquals("请输入正确的车牌号", lastToast());
        plate.setText("A12");
        save(car);
        assertEquals("请输入正确的车牌号", lastToast());
        plate.setText("A12345");
        vin.setText("LSVAL41Z8J212345");
        save(car);
        assertEquals("请输入17位车架号", lastToast());
        // An empty VIN passes the local checks, so the form is sent and the backend refuses
        // 沪A12345, which it already holds; the form stays open.
        vin.setText("");
        save(car);
        waitUntil(() -> "车牌号沪A12345已存在".equals(lastToast()));
        assertFalse(car.isFinishing());
    }

    @Test
    public void carDetailShowsTheCarAndSavesItsEdits() throws IOException {
        CarManageActivity list = open(CarManageActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_car_manage);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // Position 2 is the oldest seeded car, 沪A12345, below the two newer ones.
        click(row(rows, 2));
        CarDetailActivity detail = openNext(CarDetailActivity.class);
        assertEquals("车辆详情", text(detail.getWindow().getDecorView(), R.id.tv_toolbar_title));
        assertEquals("沪A12345", text(detail, R.id.tv_car_num));
        // The model text joins brand, line, model, displacement and year with 年款: 大众, 朗逸, 朗逸 1.5L
        // 自动舒适版, 1.5L and 2018 give this string.
        assertEquals("大众 朗逸 朗逸 1.5L 自动舒适版 1.5L 2018年款", text(detail, R.id.tv_car_model));
        assertEquals("张伟", text(detail, R.id.et_owner_name));
        assertEquals("13912345678", text(detail, R.id.et_phone_num));
        assertEquals("LSVAL41Z8J2123456", text(detail, R.id.et_vincode));
        assertEquals("2018-06-15", text(detail, R.id.tv_date_select));
        // On an existing car the plate row only shows a toast.
        click(detail.findViewById(R.id.ll_car_message));
        assertEquals("车牌号码不可修改", lastToast());

        EditText vin = detail.findViewById(R.id.et_vincode);
        // A 16-character VIN is refused on save, as on the new-car form; the 17-character one
        // below is accepted.
        vin.setText("LSVAL41Z8J212345");
        save(detail);
        assertEquals("请输入17位车架号", lastToast());
        vin.setText("LSVAL41Z8J2123457");
        ((EditText) detail.findViewById(R.id.et_owner_name)).setText("张伟伟");
        save(detail);
        waitUntil(detail::isFinishing);
        assertEquals("保存成功", lastToast());
        // The list behind the detail updates its row; the backend's copy is then checked for the
        // new VIN.
        waitUntil(() -> "张伟伟".equals(text(row(rows, 2), R.id.item_owner_name)));
        assertEquals("LSVAL41Z8J2123457", stored("沪A12345").getVinCode());
    }

    @Test
    public void carDetailOfAPlateWithoutRecordCreatesTheCar() throws IOException {
        // existCarId false with a plate the backend does not hold makes the detail screen a
        // creation form titled 完善资料, with the plate preset.
        CarDetailActivity detail = open(CarDetailActivity.class, new Intent().putExtra("existCarId", false)
                .putExtra("from", "1").putExtra("carNum", "浙C13579"));
        assertEquals("完善资料", text(detail.getWindow().getDecorView(), R.id.tv_toolbar_title));
        assertEquals("浙C13579", text(detail, R.id.tv_car_num));
        ((EditText) detail.findViewById(R.id.et_owner_name)).setText("钱多多");
        save(detail);
        waitUntil(detail::isFinishing);
        assertEquals("钱多多", stored("浙C13579").getName());
    }

    @Test
    public void modelPickerGoesFromBrandToYearAndHandsTheChoiceBack() throws IOException {
        NewCarActivity car = open(NewCarActivity.class, null);
        click(car.findViewById(R.id.rl_car_model));
        BrandActivity brand = openNext(BrandActivity.class);
        RecyclerView brands = brand.findViewById(R.id.rv_brandList);
        // Nine rows: row 0 holds the grid of hot brands, and the rest are brands, with 别克 at 3 and
        // 现代 at 8.
        waitUntil(() -> brands.getAdapter().getItemCount() == 9);

        SideBar bar = brand.findViewById(R.id.sidebar);
        // Laying out the list window first gives the sidebar its height, which touch reads.
        row(brands, 0);
        // Touching the sidebar's last pixel row must scroll the list so that the last brand, 现代 at
        // 8, is visible and row 0 is not.
        touch(bar, bar.getHeight() - 1);
        layout(brands);
        layout(brands);
        LinearLayoutManager manager = (LinearLayoutManager) brands.getLayoutManager();
        assertTrue(manager.findFirstVisibleItemPosition() > 0);
        assertEquals(8, manager.findLastVisibleItemPosition());
        assertEquals("现代", text(row(brands, 8), R.id.tv_brand_name));
        // A plain brand row passes its name on in the CarCreate extra, as 别克 at row 3 shows.
        click(row(brands, 3));
        assertEquals("别克", ((CarCreate) nextStarted().getSerializableExtra("carCreate")).getBrandName());

        RecyclerView hot = row(brands, 0).findViewById(R.id.rv_carBrand_hot);
        // The first hot brand, 大众, opens the line step; each step below loads its choices, and a
        // click opens the next step.
        click(row(hot, 0));
        LineActivity line = openNext(LineActivity.class);
        RecyclerView lines = line.findViewById(R.id.rv_car_create);
        waitUntil(() -> lines.getAdapter().getItemCount() == 2);
        assertEquals("大众", text(line, R.id.tv_brand_name));
        click(row(lines, 0));
        ModelActivity model = openNext(ModelActivity.class);
        RecyclerView models = model.findViewById(R.id.rv_car_create);
        waitUntil(() -> models.getAdapter().getItemCount() == 2);
        assertEquals("朗逸 1.5L 自动舒适版", text(row(models, 1), R.id.tv_item_name));
        click(row(models, 1));
        DisplacementActivity displacement = openNext(DisplacementActivity.class);
        RecyclerView displacements = displacement.findViewById(R.id.rv_car_create);
        waitUntil(() -> displacements.getAdapter().getItemCount() == 3);
        assertEquals("1.5L", text(row(displacements, 2), R.id.tv_item_name));
        click(row(displacements, 2));
        YearActivity year = openNext(YearActivity.class);
        RecyclerView years = year.findViewById(R.id.rv_car_create);
        waitUntil(() -> years.getAdapter().getItemCount() == 3);
        assertEquals("2019", text(row(years, 2), R.id.tv_item_name));
        click(row(years, 2));

        // Choosing a year closes all five picker screens and hands the assembled choice back to
        // the form.
        for (Activity picker : new Activity[]{brand, line, model, displacement, year}) {
            assertTrue(picker.isFinishing());
        }
        // Same join as on the detail screen, now with the chosen 2019.
        assertEquals("大众 朗逸 朗逸 1.5L 自动舒适版 1.5L 2019年款", text(car, R.id.tv_car_model));
        ((EditText) car.findViewById(R.id.et_car_num)).setText("E77777");
        save(car);
        waitUntil(car::isFinishing);
        CarInfo saved = stored("沪E77777");
        // The stored car keeps the ids and names chosen along the chain, such as line id 11 and
        // year 2019.
        assertEquals("11", saved.getLineId());
        assertEquals("朗逸 1.5L 自动舒适版", saved.getModelName());
        assertEquals("2019", saved.getProduceYear());
    }

    @Test
    public void brandsFiledUnderHashStayInTheServersOrderAtTheEnd() {
        // Adds three brands filed under # to the backend, after the nine rows it already yields.
        for (String name : new String[]{"其他一", "其他二", "其他三"}) {
            JsonObject brand = new JsonObject();
            brand.addProperty("id", name);
            brand.addProperty("name", name);
            brand.addProperty("letter", "#");
            brand.addProperty("hot", false);
            backend.data().getAsJsonArray("carBrands").add(brand);
        }
        BrandActivity brand = open(BrandActivity.class, new Intent().putExtra("carCreate", new CarCreate()));
        RecyclerView brands = brand.findViewById(R.id.rv_brandList);
        waitUntil(() -> brands.getAdapter().getItemCount() == 12);
        // The # brands follow 现代 in the order they were added, at rows 9 to 11.
        assertEquals("现代", text(row(brands, 8), R.id.tv_brand_name));
        assertEquals("其他一", text(row(brands, 9), R.id.tv_brand_name));
        assertEquals("其他三", text(row(brands, 11), R.id.tv_brand_name));
    }

    @Test
    public void vinOfSeventeenCharactersMatchesTheModel() {
        NewCarActivity car = open(NewCarActivity.class, null);
        EditText vin = car.findViewById(R.id.et_vincode);
        TextView match = car.findViewById(R.id.tv_match_car_model);

        // The lower-case VIN shows upper-cased; at 16 characters the match button is disabled, and
        // a click only toasts.
        vin.setText("lsvcc6a41l123456");
        assertEquals("LSVCC6A41L123456", vin.getText().toString());
        assertFalse(match.isEnabled());
        click(match);
        assertEquals("车架号不正确", lastToast());

        // 17 characters enable matching; the backend knows this VIN and the model text is filled
        // from it.
        vin.setText("LSVCC6A41L1234567");
        assertTrue(match.isEnabled());
        click(match);
        waitUntil(() -> "匹配成功".equals(lastToast()));
        assertEquals("大众 帕萨特 帕萨特 2.0T 尊贵版 2.0T 2020年款", text(car, R.id.tv_car_model));

        // A VIN the backend cannot match only toasts the failure.
        vin.setText("WDDGF4HB1EA123456");
        click(match);
        waitUntil(() -> "匹配失败".equals(lastToast()));
    }

    @Test
    public void vinIsReadFromACameraPhotoAndFromAGalleryPicture() throws IOException {
        ocr = TestSupport.startOcr();
        NewCarActivity car = open(NewCarActivity.class, null);
        // The camera request carries an output Uri; the test writes the photo to the file of that
        // name in the app's dow_pic folder, as the camera would.
        ShadowActivity.IntentForResult camera = photoRequest(car, R.id.ll_car_take_photo, R.id.tv_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(car.getExternalFilesDir("dow_pic"), output.getLastPathSegment()), "LSVAL41Z8J2123456");
        // The camera result carries no data; the screen reads the file it asked for, sends it to
        // OCR and fills in the VIN.
        shadowOf(car).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "LSVAL41Z8J2123456".equals(text(car, R.id.et_vincode)));

        CarDetailActivity detail = open(CarDetailActivity.class, new Intent().putExtra("carNum", "浙C13579"));
        ShadowActivity.IntentForResult gallery = photoRequest(detail, R.id.ll_car_take_photo, R.id.tv_select_gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A gallery result instead carries the picture's Uri as its data.
        File picture = new File(detail.getCacheDir(), "vin.jpg");
        photo(picture, "LHGCV1658K8012345");
        shadowOf(detail).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> "LHGCV1658K8012345".equals(text(detail, R.id.et_vincode)));
    }

    @Test
    public void cameraPhotoIsReadWhenTheScreenWasRecreatedMeanwhile() throws IOException {
        ocr = TestSupport.startOcr();
        Activity[] screens = {open(NewCarActivity.class, null), open(CarDetailActivity.class, new Intent().putExtra("carNum", "浙C13579"))};
        for (Activity screen : screens) {
            ShadowActivity.IntentForResult camera = photoRequest(screen, R.id.ll_car_take_photo, R.id.tv_take_photo);
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            photo(new File(screen.getExternalFilesDir("dow_pic"), output.getLastPathSegment()), "LSVAL41Z8J2123456");
            // The result goes by request code to a fresh instance, so the photo must be found
            // without any state held by the screen that asked.
            Activity again = Screens.recreate(screen);
            shadowOf(again).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
            waitUntil(() -> "LSVAL41Z8J2123456".equals(text(again, R.id.et_vincode)));
        }
    }

    @Test
    public void photoWithNothingReadableShowsTheRecognitionFailure() throws IOException {
        ocr = TestSupport.startOcr();
        NewCarActivity car = open(NewCarActivity.class, null);
        ShadowActivity.IntentForResult camera = photoRequest(car, R.id.ll_car_take_photo, R.id.tv_take_photo);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An empty string draws a blank white image, which OCR cannot read.
        photo(new File(car.getExternalFilesDir("dow_pic"), output.getLastPathSegment()), "");
        shadowOf(car).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "识别失败".equals(lastToast()));
        assertEquals("", text(car, R.id.et_vincode));
    }

    @Test
    public void registrationDateIsPickedAndSentWithTheNewCar() throws IOException {
        NewCarActivity car = open(NewCarActivity.class, null);
        click(car.findViewById(R.id.rl_select_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so 4 is May and the field shows 2020-05-09.
        picker.updateDate(2020, 4, 9);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2020-05-09", text(car, R.id.tv_date_select));

        ((EditText) car.findViewById(R.id.et_car_num)).setText("F20200");
        save(car);
        waitUntil(car::isFinishing);
        assertEquals("2020-05-09", stored("沪F20200").getRegisterDate());
    }

    /** A photo of the text in a large font, black on white, as a JPEG. */
    private static void photo(File file, String text) throws IOException {
        // The baseline at y 105 of the 160-pixel height leaves room for the 64-pixel text's ascent
        // above it and its descenders below.
        Bitmap bitmap = Bitmap.createBitmap(900, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        paint.setTypeface(Typeface.MONOSPACE);
        canvas.drawText(text, 30, 105, paint);
        // The folder may not exist yet, so the parent directories are made before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Creates a car through the API with only plate, owner and phone, reusing the plate from index
     * 3 on: 沪C00019 gets owner 车主0019 and phone 1390000019.
     */
    private static void createCar(String code) throws IOException {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("userName", "车主" + code.substring(3));
        map.put("userPhone", "139000" + code.substring(3));
        HttpManager.getHttpService().newCar(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(map))).execute();
    }

    /** The car with this plate as the backend keeps it. */
    private static CarInfo stored(String code) throws IOException {
        // Takes the first car the plate search returns; the first argument is passed as null.
        return HttpManager.getHttpService().getCarforCarNum(null, code).execute().body().getData().getCarList().get(0);
    }

    private static void save(Activity activity) {
        // Each form saves through the toolbar's right-hand action.
        click(activity.findViewById(R.id.tv_toolbar_right));
    }

    /** The row at the adapter position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView only builds holders for rows in view, so the row is scrolled to and laid
        // out before its holder is looked up.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays out the window that holds the view at the screen's size. */
    private static void layout(View view) {
        // Measuring the root exactly at the display size gives every view real bounds, which row,
        // pull and touch rely on when they read sizes or place touches.
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /** A finger pulling the view's content by dy pixels (down when positive). */
    private static void pull(View view, float dy) {
        // Lays out the window first so the view's centre, where the finger lands, is known.
        layout(view);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, halfway and then the full distance, 10 ms apart before the lift; for example,
        // dy -200 from the centre goes up 100 and then 200 pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs the work the gesture posted on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger touching the view at height y and lifting. */
    private static void touch(View view, float y) {
        long time = SystemClock.uptimeMillis();
        // Places the touch at the view's horizontal centre using its current width, so the view
        // must already be laid out.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, view.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
