/*
 * Each test builds its screens with Robolectric.buildActivity through start, which records every
 * controller in screens so tearDown can destroy it, and next turns the intent an activity just
 * started into the next running screen, so a flow is walked one screen at a time. The order being
 * built lives in static Constant fields shared by the screens, so setUp clears them and sticky
 * EventBus events before every test. The local row, click and layout helpers run the main looper
 * for 100 ms after each action, so rows are bound and posted work has run before the next check.
 * Totals in the checks follow from unit prices, counts, the discount and a tax applied after the
 * discount.
 */
package com.syrorio.garage.order;

import static com.syrorio.garage.TestSupport.lastToast;
import static com.syrorio.garage.TestSupport.nextStarted;
import static com.syrorio.garage.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.Screens;
import com.syrorio.garage.TestSupport;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.home.activity.OrderDetailActivity;
import com.syrorio.garage.home.model.OrderDetailModel;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.mine.activity.CarDetailActivity;
import com.syrorio.garage.order.activity.OAddProjectActivity;
import com.syrorio.garage.order.activity.OconfirmMaintenance;
import com.syrorio.garage.order.activity.OnewSelfPartActivity;
import com.syrorio.garage.order.activity.OsearchPartActivity;
import com.syrorio.garage.order.activity.OselectPartActivity;
import com.syrorio.garage.order.activity.OselectService;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.fragment.OdowPartFragment;
import com.syrorio.garage.order.fragment.OsearchDowPartFragment;
import com.syrorio.garage.order.fragment.OsearchSelfPartFragment;
import com.syrorio.garage.order.fragment.OselfPartFragment;
import com.syrorio.garage.utils.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * The work-order screens against the backend stand-in: opening an order for a car, picking parts
 * and items, editing them on the on-screen keyboards, confirming and submitting, and the order's
 * detail with its call, void and edit.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest {
    private Backend backend;
    /**
     * Every controller start has created, in order, for tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        TestSupport.signIn();
        // EventBus delivers a sticky event to each later subscriber, so one left by an earlier
        // test could reach this test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        // The order in progress lives in these static fields; without clearing them, parts, items,
        // totals and the RECORD_ values from an earlier test would show up in this one.
        Constant.finalOrderPartList.clear();
        Constant.orderPartList.clear();
        Constant.orderProjectList.clear();
        Constant.orderActivityList.clear();
        Constant.cartPartTotalMoney = 0;
        Constant.orderProjectTotalMoney = 0;
        Constant.RECORD_MILEAGE = "";
        Constant.RECORD_ENTER_TIME = "";
        Constant.RECORD_NEXT_MAINTAIN_TIME = "";
        Constant.RECORD_DISCOUNT_MONEY = "";
        Constant.RECORD_RATE = "";
        Constant.RECORD_SUGGEST = "";
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // A test may already have destroyed a screen; those are skipped so no controller is
            // destroyed twice.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        backend.stop();
    }

    // ---- job 1: opening an order

    @Test
    public void anOrderOpensForAKnownCarOrAsksToCompleteAnUnknownOne() {
        // knownCar is backend car 1; its plate and owner head the order screen, two spaces apart.
        OselectService known = openFor(knownCar());
        assertEquals("沪A12345  张伟", text(known, R.id.tv_carnum_username));
        assertEquals("大众 朗逸 朗逸 1.5L 自动舒适版 1.5L 2018年款", text(known, R.id.tv_car_model));
        assertEquals("新建工单", text(known, R.id.tv_toolbar_title));

        // A plate with no car record: the header asks to complete the car, and tapping it opens
        // CarDetailActivity with the plate and existCarId false.
        OselectService unknown = openFor("沪C55555");
        assertEquals("沪C55555", text(unknown, R.id.tv_carnum_username));
        assertEquals("请补全车辆信息", text(unknown, R.id.tv_car_model));
        click(unknown, R.id.root_header_carinfo);
        Intent detail = nextStarted();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("沪C55555", detail.getStringExtra("carNum"));
        assertFalse(detail.getBooleanExtra("existCarId", true));
    }

    // ---- job 2: parts from both tabs

    @Test
    public void partsComeFromBothTabsByLetterAndByCategory() throws IOException {
        // The backend already has 4 own parts (the repick test sees four rows), so 21 created ones
        // make 25 rows.
        createOwnParts(21);
        OselectService order = openFor(knownCar());
        click(order, R.id.ll_add_part);
        OselectPartActivity picker = next(OselectPartActivity.class);
        View ownTab = fragment(picker, OselfPartFragment.class).getView();
        RecyclerView own = ownTab.findViewById(R.id.rv_self_part);
        waitUntil(() -> own.getAdapter().getItemCount() == 25);
        layout();

        // Letters B H S X Y; the fourth takes the list to 蓄电池, the first part under X.
        assertNull(own.findViewHolderForAdapterPosition(23));
        View sidebar = ownTab.findViewById(R.id.sidebar);
        // Five letters share the sidebar's height; 3.5/5 of it is the middle of the fourth slot.
        touch(sidebar, sidebar.getHeight() * 3.5f / 5);
        layout();
        assertEquals("蓄电池", ((TextView) own.findViewHolderForAdapterPosition(23).itemView.findViewById(R.id.tv_title)).getText().toString());
        // Two adds put 2 on the row.
        tapRow(own, 23, R.id.iv_add);
        tapRow(own, 23, R.id.iv_add);
        assertEquals("2", rowText(own, 23, R.id.tv_count));
        // An add then a remove brings the row back to zero, which hides its count.
        tapRow(own, 0, R.id.iv_add);
        tapRow(own, 0, R.id.iv_remove);
        assertEquals(View.GONE, row(own, 0, R.id.tv_count).getVisibility());

        View platformTab = fragment(picker, OdowPartFragment.class).getView();
        RecyclerView categories = platformTab.findViewById(R.id.rv_category);
        RecyclerView platform = platformTab.findViewById(R.id.rv_content);
        // Seven rows on the platform tab.
        waitUntil(() -> platform.getAdapter().getItemCount() == 7);
        layout();
        // Tapping the second category scrolls the content so that category's header, at position
        // 2, is the first visible row.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout();
        int first = ((LinearLayoutManager) platform.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals(2, first);
        assertEquals("滤清器", rowText(platform, 2, R.id.tv_header_name));
        tapRow(platform, 2, R.id.iv_add);
        assertEquals("1", rowText(platform, 2, R.id.tv_count));

        // No part goes past 999.
        Constant.orderPartList.get(1).setPartCount(999);
        platform.getAdapter().notifyDataSetChanged();
        tapRow(platform, 2, R.id.iv_add);
        assertEquals("单个配件数量不能超过999", lastToast());
        Constant.orderPartList.get(1).setPartCount(1);

        // Sure hands the picked parts to the order and closes the picker.
        click(picker, R.id.tv_sure);
        assertTrue(picker.isFinishing());
        RecyclerView parts = order.findViewById(R.id.rv_part);
        assertEquals(2, parts.getAdapter().getItemCount());
        assertEquals("蓄电池", rowText(parts, 0, R.id.tv_part_name));
        assertEquals("× 2", rowText(parts, 0, R.id.tv_part_count));
        // The price column shows the unit price, so the 蓄电池 line is 2 × 580.00 = 1160.00.
        assertEquals("¥ 580.00", rowText(parts, 0, R.id.tv_part_price));
        assertEquals("机油滤清器", rowText(parts, 1, R.id.tv_part_name));
        // 1220.00 − 1160.00 leaves 60.00 for the one 机油滤清器.
        assertEquals("¥ 1220.00", text(order, R.id.tv_part_real_money));
    }

    @Test
    public void searchFindsPartsInBothTabsWithMorePages() throws IOException {
        createOwnParts(21);
        OselectService order = openFor(knownCar());
        click(order, R.id.ll_add_part);
        OselectPartActivity picker = next(OselectPartActivity.class);
        // The search screen shows no results area until a search runs.
        click(picker, R.id.ll_search);
        OsearchPartActivity search = next(OsearchPartActivity.class);
        View results = search.findViewById(R.id.content_layout);
        assertEquals(View.GONE, results.getVisibility());

        EditText key = search.findViewById(R.id.et_search_part);
        key.setText("刹车");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        layout();
        assertEquals(View.VISIBLE, results.getVisibility());
        View ownTab = fragment(search, OsearchSelfPartFragment.class).getView();
        RecyclerView own = ownTab.findViewById(R.id.rv_search_self);
        RecyclerView platform = fragment(search, OsearchDowPartFragment.class).getView().findViewById(R.id.rv_search_dow);
        // The own tab pages by 20, so 20 of the 21 刹车片 parts show; the platform tab has 2 matches.
        waitUntil(() -> own.getAdapter().getItemCount() == 20 && platform.getAdapter().getItemCount() == 2);
        layout();
        row(own, 19);
        // A pullUnreachable pull first, then pullUp must still load the 21st part.
        Screens.pullUnreachable(ownTab.findViewById(R.id.srl));
        pullUp(ownTab.findViewById(R.id.srl));
        waitUntil(() -> own.getAdapter().getItemCount() == 21);
        layout();
        assertEquals("刹车片21", rowText(own, 20, R.id.tv_title));
        tapRow(own, 20, R.id.iv_add);
        assertEquals("前刹车片", rowText(platform, 0, R.id.tv_title));
        tapRow(platform, 0, R.id.iv_add);
        tapRow(platform, 0, R.id.iv_add);

        // Sure on the search finishes both the search screen and the picker under it.
        click(search, R.id.tv_sure);
        assertTrue(search.isFinishing());
        assertTrue(picker.isFinishing());
        RecyclerView parts = order.findViewById(R.id.rv_part);
        assertEquals(2, parts.getAdapter().getItemCount());
        assertEquals("刹车片21", rowText(parts, 0, R.id.tv_part_name));
        assertEquals("× 2", rowText(parts, 1, R.id.tv_part_count));
        // 刹车片21 at 30.00 plus two 前刹车片 give 790.00, so 前刹车片 is 380.00 each.
        assertEquals("¥ 790.00", text(order, R.id.tv_part_real_money));
    }

    @Test
    public void aNewOwnPartIsCheckedThenJoinsTheOrderWithOneUnit() throws InterruptedException {
        OselectService order = openFor(knownCar());
        click(order, R.id.ll_add_part);
        OselectPartActivity picker = next(OselectPartActivity.class);
        click(picker, R.id.ll_create);
        OnewSelfPartActivity create = next(OnewSelfPartActivity.class);
        // Columns are name, supply price, sale price, brand, model in fillNewPart's field order,
        // then the toast expected; each row satisfies one more check than the last: empty name,
        // 21-character name, no sale price, sale above 99999.99, supply above 99999.99,
        // 11-character brand, 21-character model.
        String[][] steps = {
                {"", "", "", "", "", "请输入配件名称"},
                {"一二三四五六七八九十一二三四五六七八九十一", "", "", "", "", "配件名称长度不能超过20"},
                {"轮胎", "", "", "", "", "请输入销售价格"},
                {"轮胎", "", "100000", "", "", "销售价格不能超过99999.99元"},
                {"轮胎", "100000", "650", "", "", "采购价格不能超过99999.99元"},
                {"轮胎", "480", "650", "一二三四五六七八九十一", "", "品牌名称长度不能大于10"},
                {"轮胎", "480", "650", "米其林", "一二三四五六七八九十一二三四五六七八九十一", "规格型号长度不能大于20"}};
        // Each round overwrites all five fields, so nothing from the previous row lingers.
        for (String[] step : steps) {
            fillNewPart(create, step);
            click(create, R.id.tv_toolbar_right);
            assertEquals(step[5], lastToast());
        }
        fillNewPart(create, new String[]{"轮胎", "480", "650", "米其林", "205/55R16"});
        // Waits past the half-second double-click guard after the last tap on save.
        Thread.sleep(520);
        click(create, R.id.tv_toolbar_right);
        waitUntil(create::isFinishing);

        // The new part is at row 0 under the 最近添加 label with one unit already picked.
        RecyclerView own = fragment(picker, OselfPartFragment.class).getView().findViewById(R.id.rv_self_part);
        layout();
        assertEquals("轮胎", rowText(own, 0, R.id.tv_title));
        assertEquals("最近添加", rowText(own, 0, R.id.tv_letter));
        assertEquals("1", rowText(own, 0, R.id.tv_count));
        // Sure carries that one unit into the order at the 650 sale price.
        click(picker, R.id.tv_sure);
        RecyclerView parts = order.findViewById(R.id.rv_part);
        assertEquals("轮胎", rowText(parts, 0, R.id.tv_part_name));
        assertEquals("× 1", rowText(parts, 0, R.id.tv_part_count));
        assertEquals("¥ 650.00", text(order, R.id.tv_part_real_money));
    }

    @Test
    public void pickingAgainKeepsTheOrdersPricesAndDropsPartsTakenToNone() {
        OselectService order = openFor(knownCar());
        // Two own parts picked one at a time, each through its own trip to the picker.
        pickOwnPart(order, 0);
        pickOwnPart(order, 1);
        RecyclerView parts = order.findViewById(R.id.rv_part);
        // Row 0 is 玻璃水; its edit opens the part keyboard panel, set to 3 at 20.00.
        row(parts, 0, R.id.tv_edit).performClick();
        layout();
        editPart(order, "3", "20");

        click(order, R.id.ll_add_part);
        OselectPartActivity picker = next(OselectPartActivity.class);
        RecyclerView own = fragment(picker, OselfPartFragment.class).getView().findViewById(R.id.rv_self_part);
        waitUntil(() -> own.getAdapter().getItemCount() == 4);
        layout();
        // The picker starts from the order's count of 3, not from zero.
        assertEquals("3", rowText(own, 0, R.id.tv_count));
        // Row 0 goes to 4; row 1 goes down to none and leaves the order.
        tapRow(own, 0, R.id.iv_add);
        tapRow(own, 1, R.id.iv_remove);
        click(picker, R.id.tv_sure);

        assertEquals(1, parts.getAdapter().getItemCount());
        assertEquals("玻璃水", rowText(parts, 0, R.id.tv_part_name));
        assertEquals("× 4", rowText(parts, 0, R.id.tv_part_count));
        // The edited 20.00 survives the repick instead of the catalog 25.00.
        assertEquals("¥ 20.00", rowText(parts, 0, R.id.tv_part_price));
        // 4 × 20.00 = 80.00.
        assertEquals("¥ 80.00", text(order, R.id.tv_part_real_money));
    }

    // ---- job 3: a service item

    @Test
    public void aServiceItemNeedsANameAndAFeeUpTo99999_99() {
        OselectService order = openFor(knownCar());
        click(order, R.id.ll_add_project);
        OAddProjectActivity add = next(OAddProjectActivity.class);
        EditText name = add.findViewById(R.id.et_content);
        EditText fee = add.findViewById(R.id.et_cost);
        // Checks run in order: empty name, then empty fee, then a fee above 99999.99.
        click(add, R.id.tv_toolbar_right);
        assertEquals("请输入工项内容", lastToast());
        name.setText("更换机油");
        click(add, R.id.tv_toolbar_right);
        assertEquals("请输入工时费", lastToast());
        fee.setText("100000");
        click(add, R.id.tv_toolbar_right);
        assertEquals("工时费不能超过99999.99元", lastToast());
        fee.setText("120.555");
        // The fee field cuts input to two decimals: 120.555 becomes 120.55, not rounded to 120.56.
        assertEquals("120.55", fee.getText().toString());
        click(add, R.id.tv_toolbar_right);
        assertTrue(add.isFinishing());

        // The added item shows with its fee, and that fee alone is the item total.
        RecyclerView items = order.findViewById(R.id.rv_project);
        assertEquals("更换机油", rowText(items, 0, R.id.tv_project_name));
        assertEquals("¥ 120.55", rowText(items, 0, R.id.tv_project_price));
        assertEquals("¥ 120.55", text(order, R.id.tv_project_real_money));
    }

    // ---- job 4: the on-screen keyboards

    @Test
    public void keyboardsChangeCountPriceAndFeeAndTwoTapsDelete() {
        OselectService order = openFor(knownCar());
        pickOwnPart(order, 0);
        // One 玻璃水 at 25.00 and one item at 120, the two rows the panels below edit.
        addItem(order, "更换机油", "120");
        RecyclerView parts = order.findViewById(R.id.rv_part);
        RecyclerView items = order.findViewById(R.id.rv_project);
        View partPanel = order.findViewById(R.id.part_keyboard);
        EditText count = partPanel.findViewById(R.id.et_part_count);
        EditText price = partPanel.findViewById(R.id.et_part_price);

        // Tapping a part's edit fills the panel with its name, count and price to two decimals.
        row(parts, 0, R.id.tv_edit).performClick();
        layout();
        assertEquals(View.VISIBLE, partPanel.getVisibility());
        assertEquals("玻璃水", ((TextView) partPanel.findViewById(R.id.tv_part_name)).getText().toString());
        assertEquals("1", count.getText().toString());
        assertEquals("25.00", price.getText().toString());
        // Delete empties the count of 1 and 0 makes it 0; OK on zero only toasts to suggest
        // deleting and keeps the keyboard open.
        key(partPanel, "删除");
        key(partPanel, "0");
        key(partPanel, "确定");
        assertEquals("建议您删除当前配件", lastToast());
        assertEquals(View.VISIBLE, partPanel.findViewById(R.id.part_keyboard_view).getVisibility());
        // Delete clears the 0, then 1 and 2 build 12.
        key(partPanel, "删除");
        key(partPanel, "1");
        key(partPanel, "2");
        assertEquals("12", count.getText().toString());
        // The panel caps the unit price at 99999.99.
        price.setText("100000");
        key(partPanel, "确定");
        assertEquals("单价不能超过99999.99", lastToast());
        // Valid values close the panel: 12 × 30.50 = 366.00.
        price.setText("30.5");
        key(partPanel, "确定");
        assertEquals(View.GONE, partPanel.getVisibility());
        assertEquals("× 12", rowText(parts, 0, R.id.tv_part_count));
        assertEquals("¥ 30.50", rowText(parts, 0, R.id.tv_part_price));
        assertEquals("¥ 366.00", text(order, R.id.tv_part_real_money));

        View itemPanel = order.findViewById(R.id.project_keyboard);
        EditText fee = itemPanel.findViewById(R.id.et_project_price);
        row(items, 0, R.id.tv_edit).performClick();
        layout();
        // The item fee of 120 opens as 120.00.
        assertEquals("120.00", fee.getText().toString());
        // The item panel has the same price cap.
        fee.setText("100000");
        key(itemPanel, "确定");
        assertEquals("单价不能超过99999.99", lastToast());
        // Cleared, then keyed 8 and 0 to make 80, which becomes both the row fee and the item
        // total.
        fee.setText("");
        key(itemPanel, "8");
        key(itemPanel, "0");
        key(itemPanel, "确定");
        assertEquals("¥ 80.00", rowText(items, 0, R.id.tv_project_price));
        assertEquals("¥ 80.00", text(order, R.id.tv_project_real_money));

        row(parts, 0, R.id.tv_edit).performClick();
        layout();
        TextView deletePart = partPanel.findViewById(R.id.tv_part_delete);
        // The first tap on delete only arms it, relabeling it 确认删除 and keeping the row.
        click(deletePart);
        assertEquals("确认删除", deletePart.getText().toString());
        assertEquals(1, parts.getAdapter().getItemCount());
        // The second tap removes the part.
        click(deletePart);
        assertEquals(0, parts.getAdapter().getItemCount());
        // With no parts left, the no-part text replaces the part money.
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_real_no_part).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.tv_part_real_money).getVisibility());

        row(items, 0, R.id.tv_edit).performClick();
        layout();
        TextView deleteItem = itemPanel.findViewById(R.id.tv_project_delete);
        // Items are deleted the same way, with two taps.
        click(deleteItem);
        click(deleteItem);
        assertEquals(0, items.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_real_no_project).getVisibility());
    }

    // ---- job 5: next with nothing, leaving with something

    @Test
    public void nextNeedsAPartOrItemAndLeavingWithThemAsksAndDropsThem() {
        OselectService order = openFor(knownCar());
        // Nothing picked: a toast and no next screen.
        click(order, R.id.tv_next_step);
        assertEquals("请添加至少1个配件或工项", lastToast());
        assertNull(nextStarted());

        pickOwnPart(order, 0);
        addItem(order, "更换机油", "120");
        click(order, R.id.tv_next_step);
        OconfirmMaintenance draft = next(OconfirmMaintenance.class);
        ((EditText) draft.findViewById(R.id.et_mileage)).setText("99999");
        ((EditText) draft.findViewById(R.id.et_remark)).setText("换刹车片");
        // Back from confirm, then back on the order: with parts and items it asks before leaving
        // instead of finishing.
        draft.onBackPressed();
        order.onBackPressed();
        layout();
        assertFalse(order.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认离开此页面吗? 离开将不保存您所添加的配件与工项",
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // Confirming leaves and empties the static part and item lists.
        click(dialog.findViewById(R.id.tv_confirm));
        assertTrue(order.isFinishing());
        assertTrue(Constant.finalOrderPartList.isEmpty());
        assertTrue(Constant.orderProjectList.isEmpty());

        // The next order's confirm screen starts empty; the mileage and remark typed before
        // leaving are not kept.
        OselectService another = openFor(knownCar());
        addItem(another, "洗车", "30");
        click(another, R.id.tv_next_step);
        OconfirmMaintenance confirm = next(OconfirmMaintenance.class);
        assertEquals("", text(confirm, R.id.et_mileage));
        assertEquals("", text(confirm, R.id.et_remark));
    }

    // ---- job 6: confirm and submit

    @Test
    public void confirmTakesMileageDatesDiscountRateAndRemarkThenSubmits() {
        OselectService order = openFor(knownCar());
        // 玻璃水 twice at 25.00 = 50.00, plus the 120.50 fee, totals 170.50; with no rate picked the
        // amount due equals the total.
        pickOwnPart(order, 0);
        pickOwnPart(order, 0);
        addItem(order, "更换机油", "120.5");
        click(order, R.id.tv_next_step);
        OconfirmMaintenance confirm = next(OconfirmMaintenance.class);
        assertEquals("确认维保", text(confirm, R.id.tv_toolbar_title));
        assertEquals("沪A12345  张伟", text(confirm, R.id.tv_carnum_username));
        assertEquals("¥ 50.00", text(confirm, R.id.tv_part_total_cost));
        assertEquals("¥ 120.50", text(confirm, R.id.tv_bill_manhour_cost));
        assertEquals("¥ 170.50", text(confirm, R.id.tv_total_amount));
        assertEquals("请选择税率", text(confirm, R.id.tv_rate));
        assertEquals("¥ 170.50", text(confirm, R.id.tv_money));

        ((EditText) confirm.findViewById(R.id.et_mileage)).setText("12000");
        click(confirm, R.id.enter_time_container);
        // pickDate takes a 1-based month.
        pickDate(2026, 11, 5);
        assertEquals("2026-11-05", text(confirm, R.id.tv_enter_time));
        // Picking the enter date fills the next maintenance six months later.
        assertEquals("2027-05-05", text(confirm, R.id.tv_next_maintain));
        // The next maintenance date can still be picked by hand, replacing the suggested one.
        click(confirm, R.id.next_maintain_time_container);
        pickDate(2027, 3, 1);
        assertEquals("2027-03-01", text(confirm, R.id.tv_next_maintain));
        ((EditText) confirm.findViewById(R.id.et_discounts)).setText("20.5");
        // 170.50 − 20.50 = 150.00 due.
        assertEquals("¥ 150.00", text(confirm, R.id.tv_money));
        click(confirm, R.id.rl_tax_rate);
        // Item 5 of the rate list is 13%: 150.00 × 1.13 = 169.50, of which 19.50 is tax.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        layout();
        assertEquals("13%", text(confirm, R.id.tv_rate));
        assertEquals("¥ 169.50", text(confirm, R.id.tv_actual_cost));
        assertEquals("[ 含税：¥ 19.50]", text(confirm, R.id.tv_actual_rate_cost));
        assertEquals("¥ 169.50", text(confirm, R.id.tv_money));
        ((EditText) confirm.findViewById(R.id.et_remark)).setText("机油按里程更换");

        // After the earlier taps, submit needs the double-click window to have passed.
        sleepPastDoubleClick();
        click(confirm, R.id.tv_confirm);
        waitUntil(() -> "开单成功".equals(lastToast()));
        Intent opened = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A new order opens its detail with source "2" and orderState "0".
        assertEquals("2", opened.getStringExtra("source"));
        assertEquals("0", opened.getStringExtra("orderState"));
        // Submitting empties the static part and item lists.
        assertTrue(Constant.finalOrderPartList.isEmpty());
        assertTrue(Constant.orderProjectList.isEmpty());

        OrderDetailActivity detail = start(OrderDetailActivity.class, opened);
        waitUntil(() -> !text(detail, R.id.tv_detail_taskId).isEmpty());
        // The detail repeats what confirm sent, down to the rate and tax lines.
        assertEquals(opened.getStringExtra("id"), text(detail, R.id.tv_detail_taskId));
        assertEquals("沪A12345 张伟", text(detail, R.id.tv_carnum_username));
        assertEquals("12000 km", text(detail, R.id.tv_detail_maintainMileage));
        assertEquals("2026-11-05", text(detail, R.id.tv_detail_maintainTime));
        assertEquals("2027-03-01", text(detail, R.id.tv_detail_nextUpkeepTime));
        assertEquals("¥ 50.00", text(detail, R.id.tv_detail_productAmount));
        assertEquals("¥ 120.50", text(detail, R.id.tv_detail_taskFee));
        assertEquals("¥ 170.50", text(detail, R.id.tv_detail_totalAmount));
        assertEquals("¥ 20.50", text(detail, R.id.tv_detail_garageDiscountAmount));
        assertEquals("13%", text(detail, R.id.tv_detail_rate));
        assertEquals("[含税:¥ 19.50]", text(detail, R.id.tv_detail_rate_price));
        assertEquals("¥ 169.50", text(detail, R.id.tv_detail_practicalPrice));
        assertEquals("机油按里程更换", text(detail, R.id.tv_detail_remark));
        RecyclerView own = detail.findViewById(R.id.rv_other_part);
        assertEquals("玻璃水", rowText(own, 0, R.id.item_part_name));
        assertEquals("2", rowText(own, 0, R.id.item_part_num));
        // The platform part section stays gone because only own parts were picked.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_detail_part_dow).getVisibility());
        assertEquals("更换机油", rowText((RecyclerView) detail.findViewById(R.id.rv_detail_work), 0, R.id.item_work_name));
    }

    @Test
    public void confirmKeepsTheDiscountWithinTheTotalAndTheRemarkUnder200() {
        OselectService order = openFor(knownCar());
        addItem(order, "更换机油", "100");
        click(order, R.id.tv_next_step);
        OconfirmMaintenance confirm = next(OconfirmMaintenance.class);
        EditText discount = confirm.findViewById(R.id.et_discounts);
        // The discount is checked when focus leaves the box, so it is focused first and the tap on
        // the container moves focus away.
        discount.requestFocus();
        discount.setText("100.01");
        click(confirm, R.id.ll_container);
        assertEquals("优惠金额必须小于总金额", lastToast());
        // 100.01 exceeds the 100.00 total, so it is reset to 0.00 and the amount due is back to
        // 100.00.
        assertEquals("0.00", discount.getText().toString());
        assertEquals("¥ 100.00", text(confirm, R.id.tv_money));

        // Set without a focus change, 150 is not reset; submit refuses since 100 − 150 is below
        // zero.
        discount.setText("150");
        sleepPastDoubleClick();
        click(confirm, R.id.tv_confirm);
        assertEquals("实收金额不能为空且不能小于0", lastToast());
        // A discount of 100 gets past that check, but 201 characters of remark are refused.
        discount.setText("100");
        ((EditText) confirm.findViewById(R.id.et_remark)).setText(repeat("备", 201));
        sleepPastDoubleClick();
        click(confirm, R.id.tv_confirm);
        assertEquals("备注要少于200字", lastToast());
        // No detail was opened by either refused submit.
        assertNull(nextStarted());
    }

    @Test
    public void aPlateWithNoRecordGetsItsCarFirstAndLeavingTheNewOrdersDetailReturnsToTheMainScreen() throws IOException {
        // A plate with no car record; the confirm screen still asks to complete the car.
        OselectService order = openFor("沪C55555");
        addItem(order, "洗车", "30");
        click(order, R.id.tv_next_step);
        OconfirmMaintenance confirm = next(OconfirmMaintenance.class);
        assertEquals("沪C55555", text(confirm, R.id.tv_carnum_username));
        assertEquals("请补全车辆信息", text(confirm, R.id.tv_car_model));
        sleepPastDoubleClick();
        click(confirm, R.id.tv_confirm);
        waitUntil(() -> "开单成功".equals(lastToast()));
        // Submitting created the car record for that plate on the backend.
        List<CarInfo> cars = HttpManager.getHttpService().getCarforCarNum(null, "沪C55555").execute().body().getData().getCarList();
        assertEquals("沪C55555", cars.get(0).getCode());

        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_detail_taskId).isEmpty());
        // Trimmed, since only the plate is compared.
        assertEquals("沪C55555", text(detail, R.id.tv_carnum_username).trim());
        assertEquals("¥ 30.00", text(detail, R.id.tv_detail_practicalPrice));

        // job 8: back from the new order's detail goes to the main screen and closes the editors.
        detail.onBackPressed();
        // Back from a new order's detail starts the main screen and finishes detail, confirm and
        // editor together.
        layout();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        assertTrue(confirm.isFinishing());
        assertTrue(order.isFinishing());
    }

    // ---- job 7: the order's detail

    @Test
    public void theDetailCallsTheOwnerAndVoidsTheOrder() throws IOException {
        // A kind 1 order, whose owner phone is 13912345678.
        String id = TestSupport.submitOrder(1);
        OrderDetailActivity detail = openDetail(id);
        click(detail, R.id.iv_phone);
        Dialog dial = ShadowDialog.getLatestDialog();
        assertEquals("13912345678", ((TextView) dial.findViewById(R.id.tv_msg)).getText().toString());
        // Confirming starts a dial intent with the tel: URI rather than a call.
        click(dial.findViewById(R.id.tv_confirm));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13912345678", call.getDataString());

        // Voiding asks first, then finishes the detail with a toast.
        click(detail, R.id.ll_destroy_order);
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确认作废此工单吗？", ((TextView) sure.findViewById(R.id.tv_msg)).getText().toString());
        click(sure.findViewById(R.id.tv_confirm));
        waitUntil(detail::isFinishing);
        assertEquals("工单作废成功", lastToast());
        // Fetching the voided order no longer returns result 0.
        assertNotEquals(0, HttpManager.getHttpService().getOrderDetailApp(id).execute().body().getResult());
    }

    @Test
    public void editingAnUnpaidOrderOpensItsPartsAndItemsAndSavesTheSameOrder() throws IOException {
        String id = TestSupport.submitOrder(1);
        OrderDetailActivity detail = openDetail(id);
        // Editing opens the order editor with the order's parts and items.
        click(detail, R.id.ll_updata_order);
        OselectService editor = next(OselectService.class);
        assertEquals("修改工单", text(editor, R.id.tv_toolbar_title));
        assertEquals("大众 朗逸 1.5L 自动舒适版", text(editor, R.id.tv_car_model));
        RecyclerView parts = editor.findViewById(R.id.rv_part);
        assertEquals("前刹车片", rowText(parts, 0, R.id.tv_part_name));
        assertEquals("× 1", rowText(parts, 0, R.id.tv_part_count));
        assertEquals("玻璃水", rowText(parts, 1, R.id.tv_part_name));
        assertEquals("× 2", rowText(parts, 1, R.id.tv_part_count));
        assertEquals("更换机油", rowText((RecyclerView) editor.findViewById(R.id.rv_project), 0, R.id.tv_project_name));
        // 前刹车片 380.00 + 2 × 玻璃水 25.00 = 430.00.
        assertEquals("¥ 430.00", text(editor, R.id.tv_part_real_money));

        addItem(editor, "四轮定位", "200");
        click(editor, R.id.tv_next_step);
        OconfirmMaintenance confirm = next(OconfirmMaintenance.class);
        assertEquals("修改维保", text(confirm, R.id.tv_toolbar_title));
        // The confirm screen starts from the stored mileage and the 13% rate.
        assertEquals("8000", text(confirm, R.id.et_mileage));
        assertEquals("13%", text(confirm, R.id.tv_rate));
        assertEquals("¥ 750.00", text(confirm, R.id.tv_total_amount));
        // Total 430.00 + 120.00 + 200.00 = 750.00; 836.20 is 740.00 × 1.13, so a stored discount
        // of 10.00 is kept.
        assertEquals("¥ 836.20", text(confirm, R.id.tv_money));
        sleepPastDoubleClick();
        click(confirm, R.id.tv_confirm);
        waitUntil(() -> "修改成功".equals(lastToast()));
        // The saved order keeps the same id.
        assertEquals(id, nextStarted().getStringExtra("id"));

        // Read back from the backend: the added item is second and the bill matches the screen.
        OrderDetailModel saved = HttpManager.getHttpService().getOrderDetailApp(id).execute().body().getData();
        assertEquals("四轮定位", saved.getServiceTaskList().get(1).getTaskName());
        assertEquals("750.00", saved.getBill().getTotalAmount());
        assertEquals("836.20", saved.getBill().getPaidAmount());
    }

    // ---- helpers

    /** Own parts 刹车片1 .. 刹车片n at 30.00 each, made as the app's new-part screen makes them. */
    private static void createOwnParts(int n) throws IOException {
        for (int i = 1; i <= n; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", "刹车片" + i);
            map.put("supplyPrice", "20");
            map.put("salePrice", "30");
            map.put("brand", "");
            map.put("model", "");
            // Each create is a blocking call; a non-zero result fails the test.
            assertEquals(0, HttpManager.getHttpService().createSelfPart(TestSupport.json(map)).execute().body().getResult());
        }
    }

    /** The detail as the unpaid-order list opens it. */
    private OrderDetailActivity openDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("id", id).putExtra("source", "1").putExtra("orderState", "0");
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        // A filled task id shows the detail has loaded.
        waitUntil(() -> !text(detail, R.id.tv_detail_taskId).isEmpty());
        return detail;
    }

    /** One unit of the own part at that row, through the picker. */
    private void pickOwnPart(OselectService order, int position) {
        click(order, R.id.ll_add_part);
        OselectPartActivity picker = next(OselectPartActivity.class);
        RecyclerView own = fragment(picker, OselfPartFragment.class).getView().findViewById(R.id.rv_self_part);
        // Waits only until the row exists, so any catalog size past that position works.
        waitUntil(() -> own.getAdapter().getItemCount() > position);
        layout();
        tapRow(own, position, R.id.iv_add);
        click(picker, R.id.tv_sure);
    }

    /**
     * Fills name and fee and saves; the add screen must finish, so a refused input fails the test
     * here.
     */
    private void addItem(OselectService order, String name, String fee) {
        click(order, R.id.ll_add_project);
        OAddProjectActivity add = next(OAddProjectActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText(name);
        ((EditText) add.findViewById(R.id.et_cost)).setText(fee);
        click(add, R.id.tv_toolbar_right);
        assertTrue(add.isFinishing());
    }

    /** Count and price of the part open in the keyboard panel, then OK. */
    private static void editPart(OselectService order, String count, String price) {
        View panel = order.findViewById(R.id.part_keyboard);
        ((EditText) panel.findViewById(R.id.et_part_count)).setText(count);
        ((EditText) panel.findViewById(R.id.et_part_price)).setText(price);
        // OK is the panel's own key, found by its label.
        key(panel, "确定");
    }

    private static void fillNewPart(OnewSelfPartActivity create, String[] values) {
        // Field order matches the columns of the steps table in
        // aNewOwnPartIsCheckedThenJoinsTheOrderWithOneUnit; a sixth value is ignored.
        int[] ids = {R.id.et_part_name, R.id.et_supplyPrice, R.id.et_salePrice, R.id.et_brand_name, R.id.et_model_name};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) create.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Taps the key with that text on the keyboard inside the panel. */
    private static void key(View panel, String label) {
        Button key = findKey(panel, label);
        // Fails with the label when the panel has no such key.
        assertNotNull("no key " + label, key);
        click(key);
    }

    private static Button findKey(View view, String label) {
        // Depth-first over the view tree, returning the first Button whose text equals the label
        // exactly; null when none does.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button key = findKey(((ViewGroup) view).getChildAt(i), label);
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, so 11 becomes 10, which the picker reads as November.
        dialog.updateDate(year, month - 1, day);
        // The positive button confirms the pick.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Pulls the refresh layout's content up: load more. */
    private static void pullUp(View refreshLayout) {
        // Down at the center, four moves of 75 px upward 10 ms apart, then up 300 px above the
        // start at 50 ms.
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y - 75 * step, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y - 300, 0));
        // layout lets the load-more the drag triggers start.
        layout();
    }

    /** Waits out ToolUtil.noDoubleClick's half second. */
    private static void sleepPastDoubleClick() {
        try {
            // 520 ms, 20 ms past the half second.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String repeat(String text, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(text);
        }
        return builder.toString();
    }

    /** Lets the screens lay out their rows and run what they posted. */
    private static void layout() {
        // Advances the main looper's clock by 100 ms and runs everything due by then, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private CarInfo knownCar() {
        try {
            // Backend car 1, fetched with a blocking call; an IO failure fails the test.
            return HttpManager.getHttpService().getCarDetail("1").execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private OselectService openFor(CarInfo car) {
        // existCarId true with a CarInfo extra is the known-car path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OselectService.class)
                .putExtra("existCarId", true).putExtra("carInfo", car).putExtra("from", "1");
        return start(OselectService.class, intent);
    }

    private OselectService openFor(String plate) {
        // existCarId false with only the plate is the path that asks to complete the car.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OselectService.class)
                .putExtra("existCarId", false).putExtra("carNum", plate).putExtra("from", "1");
        return start(OselectService.class, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity to resumed and visible; the controller is kept for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        layout();
        return controller.get();
    }

    private <T extends Activity> T next(Class<T> type) {
        // Fails unless the last started intent targets the expected type; its extras reach the new
        // screen unchanged.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Reached only when no fragment of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first so the row is bound; a row that still is not bound fails the test rather
        // than returning null.
        list.scrollToPosition(position);
        layout();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static View row(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    private static void tapRow(RecyclerView list, int position, int id) {
        click(row(list, position, id));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private static void touch(View view, float y) {
        long now = SystemClock.uptimeMillis();
        // A tap: down and up at the same moment and point, centered across the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // layout after every click lets handlers and posted work finish before the test reads the
        // screen.
        view.performClick();
        layout();
    }
}
