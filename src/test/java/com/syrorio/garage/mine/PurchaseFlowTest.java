/*
 * Robolectric tests for building a purchase order: choosing a supplier, filling the cart from
 * lists, search and the cart panel, adjusting amounts on the confirm screen and submitting. The
 * cart lives in static fields of Constant shared by the picker, search and confirm screens. A
 * change on one screen must therefore show on the others' bottom bars, and clearing or submitting
 * empties those fields. Platform suppliers lead to the category picker and own suppliers to the
 * letter-indexed own-part picker. Helpers open screens for a given supplier, type search keys and
 * quantities, touch the letter bar, fill the new-part form and create own parts straight through
 * the HTTP service.
 */
package com.syrorio.garage.mine;

import static com.syrorio.garage.TestSupport.lastToast;
import static com.syrorio.garage.TestSupport.nextStarted;
import static com.syrorio.garage.TestSupport.waitUntil;
import static com.syrorio.garage.Screens.click;
import static com.syrorio.garage.Screens.clickDialog;
import static com.syrorio.garage.Screens.clickLater;
import static com.syrorio.garage.Screens.lastDialog;
import static com.syrorio.garage.Screens.open;
import static com.syrorio.garage.Screens.openNext;
import static com.syrorio.garage.Screens.row;
import static com.syrorio.garage.Screens.rowText;
import static com.syrorio.garage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.Screens;
import com.syrorio.garage.TestSupport;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.mine.activity.NewDealerActivity;
import com.syrorio.garage.mine.activity.PconfirmDowPartActivity;
import com.syrorio.garage.mine.activity.PconfirmSelfPartActivity;
import com.syrorio.garage.mine.activity.PnewSelfPartActivity;
import com.syrorio.garage.mine.activity.PsearchDowPartActivity;
import com.syrorio.garage.mine.activity.PsearchSelfPartActivity;
import com.syrorio.garage.mine.activity.PselectDealerActivity;
import com.syrorio.garage.mine.activity.PselectDowPartActivity;
import com.syrorio.garage.mine.activity.PselectSelfPartActivity;
import com.syrorio.garage.mine.activity.PurchasingActivity;
import com.syrorio.garage.mine.activity.PurchasingDetailActivity;
import com.syrorio.garage.mine.model.DealerIntro;
import com.syrorio.garage.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A new purchase order: picking the supplier, the parts and their quantities through the cart, and
 * submitting it.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        backend.stop();
    }

    @Test
    public void platformSupplierOrderFromCategoriesCartAndSearchToItsDetail() throws PackageManager.NameNotFoundException {
        // The order list starts with two orders from the backend, and its size is watched again
        // after submitting.
        PurchasingActivity list = open(PurchasingActivity.class, new Intent());
        RecyclerView orders = list.findViewById(R.id.rv_purchasing);
        waitUntil(() -> orders.getAdapter().getItemCount() == 2);
        // Row 1 of the supplier list carries supplier id 1 (申通汽配), which leads to the category
        // picker.
        PselectDowPartActivity pick = pickSupplier(list, 1, PselectDowPartActivity.class);
        RecyclerView categories = pick.findViewById(R.id.rv_category);
        RecyclerView parts = pick.findViewById(R.id.rv_content);
        waitUntil(() -> parts.getAdapter().getItemCount() == 7);
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("滤清器", rowText(categories, 1, R.id.tv_category_name));
        // Tapping category 1 (滤清器) scrolls the part list so that its first part, at position 2, is
        // at the top.
        click(row(categories, 1));
        assertEquals(2, ((LinearLayoutManager) parts.getLayoutManager()).findFirstVisibleItemPosition());
        // Next step stays disabled while the cart is empty.
        assertFalse(pick.findViewById(R.id.tv_next_step).isEnabled());

        // Prices follow from the bar totals. Two of part 0 and one of part 2 make ¥631.50, and
        // taking one of part 0 away leaves ¥333.50, so part 0 costs 298.00 and part 2 costs 35.50.
        click(row(parts, 0, R.id.iv_add));
        click(row(parts, 0, R.id.iv_add));
        click(row(parts, 2, R.id.iv_add));
        assertEquals("2", rowText(parts, 0, R.id.tv_count));
        assertBar(pick, "3", "¥ 631.50");
        assertTrue(pick.findViewById(R.id.tv_next_step).isEnabled());
        click(row(parts, 0, R.id.iv_remove));
        assertBar(pick, "2", "¥ 333.50");
        click(row(parts, 0, R.id.iv_add));

        // Tapping the bottom bar opens the cart panel, which lists each chosen part once with its
        // count.
        click(pick, R.id.bottom_container);
        RecyclerView cart = pick.findViewById(R.id.rv_shoppingcart_dow);
        assertEquals(2, cart.getAdapter().getItemCount());
        assertEquals("机油滤清器", rowText(cart, 1, R.id.tv_cart_name));
        // Cart row 1 is the 35.50 part: one more raises four items to ¥667.00. Removing cart row 0
        // twice drops both 298.00 items, which leaves two at 35.50 for ¥71.00 and a single cart
        // line.
        clickLater(row(cart, 1, R.id.ll_cart_add));
        assertEquals("2", rowText(cart, 1, R.id.tv_cart_count));
        assertBar(pick, "4", "¥ 667.00");
        clickLater(row(cart, 0, R.id.ll_cart_remove));
        clickLater(row(cart, 0, R.id.ll_cart_remove));
        assertEquals(1, cart.getAdapter().getItemCount());
        assertBar(pick, "2", "¥ 71.00");
        // Emptying a line in the cart also hides the count on that part's list row.
        assertEquals(View.GONE, row(parts, 0, R.id.tv_count).getVisibility());

        // Clearing asks first. After confirming, the static cart is empty, the badge is hidden,
        // the money reads ¥0.00 and the list counts are gone.
        click(pick.findViewById(R.id.tv_clear));
        assertEquals("确定清空购物车吗?", ((TextView) lastDialog().findViewById(R.id.tv_msg)).getText().toString());
        clickDialog(R.id.tv_confirm);
        assertTrue(Constant.shoppingCartDowList.isEmpty());
        assertEquals(View.GONE, pick.findViewById(R.id.tv_cart_count_red).getVisibility());
        assertEquals("¥0.00", text(pick, R.id.tv_cart_money));
        assertEquals(View.GONE, row(parts, 2, R.id.tv_count).getVisibility());

        // Part 5 costs 260.00, since 298.00 + 260.00 = ¥558.00, and the search screen opens on
        // that same cart.
        click(row(parts, 0, R.id.iv_add));
        click(row(parts, 5, R.id.iv_add));
        click(pick, R.id.ll_search);
        PsearchDowPartActivity search = openNext(PsearchDowPartActivity.class);
        assertBar(search, "2", "¥ 558.00");
        RecyclerView found = search.findViewById(R.id.rv_search_dow);
        // Search results add to the same cart: 空气滤清器 at 42.00 brings three items to ¥600.00, and
        // the picker underneath shows the same bar.
        search(search, "滤清器");
        waitUntil(() -> found.getAdapter().getItemCount() == 3);
        click(row(found, 1, R.id.iv_add));
        assertEquals("空气滤清器", rowText(found, 1, R.id.tv_title));
        assertBar(search, "3", "¥ 600.00");
        assertBar(pick, "3", "¥ 600.00");

        click(search, R.id.tv_next_step);
        PconfirmDowPartActivity confirm = openNext(PconfirmDowPartActivity.class);
        RecyclerView lines = confirm.findViewById(R.id.rv_dow_part);
        assertEquals(3, lines.getAdapter().getItemCount());
        assertEquals("申通汽配", text(confirm, R.id.tv_dealer_name));
        assertEquals("¥600.00", text(confirm, R.id.tv_total_amount));
        click(row(lines, 0, R.id.tv_add));
        assertEquals("¥898.00", text(confirm, R.id.tv_money));
        clickLater(row(lines, 0, R.id.tv_remove));
        assertEquals("¥600.00", text(confirm, R.id.tv_money));
        typeCount(confirm, lines, 2, "5");
        assertEquals("¥768.00", text(confirm, R.id.tv_total_amount));
        assertBar(pick, "7", "¥ 768.00");

        // Submitting empties the static cart and the confirm screen's list, then opens the new
        // order's detail with three lines.
        click(confirm, R.id.tv_confirm);
        waitUntil(() -> Constant.shoppingCartDowList.isEmpty());
        assertEquals("¥0.00", text(confirm, R.id.tv_total_amount));
        assertEquals(0, lines.getChildCount());
        PurchasingDetailActivity detail = openNext(PurchasingDetailActivity.class);
        RecyclerView detailLines = detail.findViewById(R.id.rv_purchasing);
        waitUntil(() -> detailLines.getAdapter().getItemCount() == 3);
        assertEquals("CG00000003", text(detail, R.id.tv_purchasing_num));
        assertEquals("¥ 768.00", text(detail, R.id.tv_total_amount));
        assertEquals("待收货", text(detail, R.id.tv_purchasing_state));
        assertEquals("5", rowText(detailLines, 2, R.id.item_part_num));

        // Going back from the detail starts the order list, which is declared single-task, so the
        // first list instance is reused. That instance reloads to three orders with the new one on
        // top.
        detail.onBackPressed();
        Screens.idle();
        ComponentName back = nextStarted().getComponent();
        assertEquals(PurchasingActivity.class.getName(), back.getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, detail.getPackageManager().getActivityInfo(back, 0).launchMode);
        waitUntil(() -> orders.getAdapter().getItemCount() == 3);
        assertEquals("¥768.00", rowText(orders, 0, R.id.item_purchasing_money));
    }

    @Test
    public void ownSupplierOrderByLetterWithANewOwnPart() throws IOException {
        // Eight own parts are created over HTTP first, each with supply 10 and sale 20, so the
        // own-part list is long enough to scroll.
        for (String name : new String[]{"机油格", "轮胎", "刹车盘", "减震器", "保险丝", "大灯泡", "轮毂盖", "防冻液"}) {
            ownPart(name);
        }
        PselectDealerActivity dealers = open(PselectDealerActivity.class, new Intent());
        RecyclerView rows = dealers.findViewById(R.id.rv_select_dealer);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Row 0 is the own supplier: its platform marker is hidden and it opens the own-part
        // picker.
        assertEquals(View.GONE, row(rows, 0, R.id.item_dealer_dow).getVisibility());
        click(row(rows, 0));
        PselectSelfPartActivity pick = openNext(PselectSelfPartActivity.class);
        RecyclerView parts = pick.findViewById(R.id.rv_self_part);
        // Parts are grouped by initial letter, and only the first row of a group shows its letter,
        // so row 1, which shares row 0's B, shows none.
        waitUntil(() -> parts.getAdapter().getItemCount() == 12);
        assertEquals("B", rowText(parts, 0, R.id.tv_letter));
        assertEquals(View.GONE, row(parts, 1, R.id.tv_letter).getVisibility());

        // Row 11 is off screen before the touch; touching near the bottom of the letter bar jumps
        // to the last group, Y.
        assertTrue(((LinearLayoutManager) parts.getLayoutManager()).findLastVisibleItemPosition() < 11);
        touchLetterBar(pick, 0.99f);
        assertEquals(11, ((LinearLayoutManager) parts.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals("Y", rowText(parts, 11, R.id.tv_letter));
        // The 火花塞 row is found by title because positions depend on sorting. Two of it plus one of
        // row 0 make ¥62.50, and the confirm steps below show these cost 25.00 and 12.50.
        int hua = position(parts, "火花塞");
        click(row(parts, hua, R.id.iv_add));
        click(row(parts, hua, R.id.iv_add));
        click(row(parts, 0, R.id.iv_add));
        assertBar(pick, "3", "¥ 62.50");

        // The 雨刮 part found by search costs 30.00 (¥92.50 − ¥62.50), and the cart panel on the
        // search screen then holds three own-part lines.
        click(pick, R.id.ll_search);
        PsearchSelfPartActivity search = openNext(PsearchSelfPartActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_search_self);
        search(search, "雨刮");
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        click(row(found, 0, R.id.iv_add));
        assertBar(search, "4", "¥ 92.50");
        assertBar(pick, "4", "¥ 92.50");
        click(search, R.id.bottom_container);
        View ownSection = search.findViewById(R.id.ll_selfpart_container);
        assertEquals(View.VISIBLE, ownSection.getVisibility());
        assertEquals(3, ((RecyclerView) ownSection.findViewById(R.id.rv_shoppingcart_self)).getAdapter().getItemCount());
        // The second tap closes the panel again.
        click(search, R.id.bottom_container);

        // A new own part saved from the picker also goes into the cart at its supply price. Two at
        // 150.50 add 301.00, which gives six items and ¥393.50, and the list grows to 13.
        click(pick, R.id.ll_create);
        PnewSelfPartActivity create = openNext(PnewSelfPartActivity.class);
        fill(create, "刹车片", "150.5", "220", "2", "博世", "");
        click(create, R.id.tv_toolbar_right);
        waitUntil(create::isFinishing);
        assertEquals("保存成功,已加入购物车", lastToast());
        waitUntil(() -> parts.getAdapter().getItemCount() == 13);
        assertBar(pick, "6", "¥ 393.50");
        assertEquals("2", rowText(parts, position(parts, "刹车片"), R.id.tv_count));
        // 刹车盘 still heads the S group after 刹车片 joins it.
        assertEquals("S", rowText(parts, position(parts, "刹车盘"), R.id.tv_letter));

        click(pick, R.id.tv_next_step);
        PconfirmSelfPartActivity confirm = openNext(PconfirmSelfPartActivity.class);
        RecyclerView lines = confirm.findViewById(R.id.rv_self_part);
        assertEquals(4, lines.getAdapter().getItemCount());
        assertEquals("老周配件行", text(confirm, R.id.tv_dealer_name));
        assertEquals("¥393.50", text(confirm, R.id.tv_total_amount));
        click(row(lines, 1, R.id.tv_add));
        assertEquals("¥406.00", text(confirm, R.id.tv_total_amount));
        click(row(lines, 0, R.id.tv_add));
        assertEquals("3", rowText(lines, 0, R.id.et_count));
        assertEquals("¥431.00", text(confirm, R.id.tv_total_amount));
        clickLater(row(lines, 0, R.id.tv_remove));
        assertEquals("¥406.00", text(confirm, R.id.tv_total_amount));
        typeCount(confirm, lines, 0, "3");
        assertEquals("¥431.00", text(confirm, R.id.tv_money));
        assertBar(pick, "8", "¥ 431.00");

        // Submitting empties the own-part cart, and the detail keeps the supplier, the total and
        // the new part as its last line.
        click(confirm, R.id.tv_confirm);
        waitUntil(() -> Constant.shoppingCartSelfList.isEmpty());
        assertEquals("¥0.00", text(confirm, R.id.tv_total_amount));
        PurchasingDetailActivity detail = openNext(PurchasingDetailActivity.class);
        RecyclerView detailLines = detail.findViewById(R.id.rv_purchasing);
        waitUntil(() -> detailLines.getAdapter().getItemCount() == 4);
        assertEquals("老周配件行", text(detail, R.id.tv_dealer_name));
        assertEquals("¥ 431.00", text(detail, R.id.tv_total_amount));
        assertEquals("刹车片", rowText(detailLines, 3, R.id.item_part_name));
    }

    @Test
    public void aSupplierMadeDuringAPurchaseOrOfAnotherTypeGoesOnToPickOwnParts() {
        // The second backend supplier gets type 3, and tapping row 0 must still lead to the
        // own-part picker.
        backend.data().getAsJsonArray("suppliers").get(1).getAsJsonObject().addProperty("type", 3);
        PselectDealerActivity dealers = open(PselectDealerActivity.class, new Intent());
        RecyclerView rows = dealers.findViewById(R.id.rv_select_dealer);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        click(row(rows, 0));
        openNext(PselectSelfPartActivity.class);

        // A supplier created from this list opens the own-part picker straight away with the new
        // supplier, id 3, whose list shows four parts.
        click(dealers, R.id.iv_toolbar_right);
        NewDealerActivity create = openNext(NewDealerActivity.class);
        ((EditText) create.findViewById(R.id.et_dealer_name)).setText("恒达轮胎");
        ((EditText) create.findViewById(R.id.et_owner_phone)).setText("13600002222");
        click(create, R.id.tv_toolbar_right);
        waitUntil(create::isFinishing);
        PselectSelfPartActivity pick = openNext(PselectSelfPartActivity.class);
        DealerIntro dealer = (DealerIntro) pick.getIntent().getSerializableExtra("dealerIntro");
        assertEquals(3, dealer.getId());
        assertEquals("恒达轮胎", dealer.getName());
        RecyclerView parts = pick.findViewById(R.id.rv_self_part);
        waitUntil(() -> parts.getAdapter().getItemCount() == 4);
        click(row(parts, 0, R.id.iv_add));
        click(pick, R.id.tv_next_step);
        PconfirmSelfPartActivity confirm = openNext(PconfirmSelfPartActivity.class);
        assertEquals("恒达轮胎", text(confirm, R.id.tv_dealer_name));
        assertTrue(confirm.findViewById(R.id.iv_phone).isSelected());
    }

    @Test
    public void leavingAPickerWithPartsInTheCartAsksAndEmptiesIt() {
        // The picker is opened directly with supplier id 1 and type 2, without going through the
        // supplier list.
        PselectDowPartActivity dow = open(PselectDowPartActivity.class, withDealer(1, 2));
        RecyclerView parts = dow.findViewById(R.id.rv_content);
        waitUntil(() -> parts.getAdapter().getItemCount() == 7);
        click(row(parts, 0, R.id.iv_add));
        // A second picker instance shows the same bar, because the cart is static and shared.
        assertBar(open(PselectDowPartActivity.class, withDealer(1, 2)), "1", "¥ 298.00");
        // With parts in the cart, back only asks. The screen finishes and the cart and its count
        // reset only after confirming.
        click(dow, R.id.go_back);
        assertEquals("返回将清空购物车!", ((TextView) lastDialog().findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(dow.isFinishing());
        clickDialog(R.id.tv_confirm);
        assertTrue(dow.isFinishing());
        assertTrue(Constant.shoppingCartDowList.isEmpty());
        assertEquals(0, Constant.cartTotalCount);

        PselectSelfPartActivity self = open(PselectSelfPartActivity.class, withDealer(2, 4));
        RecyclerView own = self.findViewById(R.id.rv_self_part);
        waitUntil(() -> own.getAdapter().getItemCount() == 4);
        click(row(own, 0, R.id.iv_add));
        // The system back key takes the same asking path as the toolbar back button, and
        // confirming also zeroes the confirm total.
        self.onBackPressed();
        Screens.idle();
        assertFalse(self.isFinishing());
        clickDialog(R.id.tv_confirm);
        assertTrue(self.isFinishing());
        assertTrue(Constant.shoppingCartSelfList.isEmpty());
        assertEquals(0, Constant.confirmPartTotalMoney, 0);

        PsearchSelfPartActivity search = open(PsearchSelfPartActivity.class, withDealer(2, 4));
        RecyclerView found = search.findViewById(R.id.rv_search_self);
        search(search, "雨刮");
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        click(row(found, 0, R.id.iv_add));
        click(search, R.id.bottom_container);
        // Clearing from the search screen's cart panel also clears the count on the search row.
        click(search.findViewById(R.id.tv_clear));
        clickDialog(R.id.tv_confirm);
        assertEquals(View.GONE, row(found, 0, R.id.tv_count).getVisibility());

        // With an empty cart, back finishes at once and shows no dialog.
        PselectDowPartActivity empty = open(PselectDowPartActivity.class, withDealer(1, 2));
        click(empty, R.id.go_back);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void quantityStaysBetweenOneAndNineHundredNinetyNine() {
        PselectDowPartActivity pick = open(PselectDowPartActivity.class, withDealer(1, 2));
        RecyclerView parts = pick.findViewById(R.id.rv_content);
        waitUntil(() -> parts.getAdapter().getItemCount() == 7);
        // Part 2 costs 35.50, so the totals below are multiples of it: 5 × 35.50 = ¥177.50 and 999
        // × 35.50 = ¥35464.50.
        click(row(parts, 2, R.id.iv_add));
        click(pick, R.id.tv_next_step);
        PconfirmDowPartActivity confirm = openNext(PconfirmDowPartActivity.class);
        RecyclerView lines = confirm.findViewById(R.id.rv_dow_part);

        // Quantity is held at 1: removing at 1 and typing 0 both toast and keep 1. Leading zeros,
        // as in 005, are read as 5.
        clickLater(row(lines, 0, R.id.tv_remove));
        assertEquals("配件不能再减少哦", lastToast());
        assertEquals("1", rowText(lines, 0, R.id.et_count));
        typeCount(confirm, lines, 0, "0");
        assertEquals("配件数量不能为0", lastToast());
        assertEquals("1", rowText(lines, 0, R.id.et_count));
        assertEquals("¥35.50", text(confirm, R.id.tv_total_amount));
        typeCount(confirm, lines, 0, "005");
        assertEquals("¥177.50", text(confirm, R.id.tv_total_amount));

        typeCount(confirm, lines, 0, "999");
        assertEquals("¥35464.50", text(confirm, R.id.tv_total_amount));
        // 999 is the cap both here and back in the picker, where adding again only toasts.
        click(row(lines, 0, R.id.tv_add));
        assertEquals(confirm.getString(R.string.dis_max_part_count), lastToast());
        assertEquals("999", rowText(lines, 0, R.id.et_count));

        confirm.onBackPressed();
        Screens.idle();
        click(row(parts, 2, R.id.iv_add));
        assertEquals(confirm.getString(R.string.dis_max_part_count), lastToast());
        assertBar(pick, "999", "¥ 35464.50");
        // Another part at 42.00 brings the total item count to 1000, which the badge shows as 999+
        // while the money still includes it.
        click(row(parts, 3, R.id.iv_add));
        assertBar(pick, "999+", "¥ 35506.50");
    }

    @Test
    public void newOwnPartChecksItsFieldsInOrder() {
        PnewSelfPartActivity create = open(PnewSelfPartActivity.class, new Intent().putExtra("orderPurchase", "2"));
        // Each case leaves exactly one field empty or over its limit. The limits are 20 characters
        // for the name, 99999.99 for each price, 999 for quantity, 10 characters for the brand and
        // 20 for the model.
        String[][] cases = {
                {"", "1", "2", "1", "", "", "请输入配件名称"},
                {"一二三四五六七八九十一二三四五六七八九十二", "1", "2", "1", "", "", "配件名称长度不能超过20"},
                {"刹车片", "", "2", "1", "", "", "请输入采购价格"},
                {"刹车片", "100000", "2", "1", "", "", "采购价格不能超过99999.99元"},
                {"刹车片", "1", "", "1", "", "", "请输入销售价格"},
                {"刹车片", "1", "100000", "1", "", "", "销售价格不能超过99999.99元"},
                {"刹车片", "1", "2", "", "", "", "请输入采购数量"},
                {"刹车片", "1", "2", "1000", "", "", "采购数量不能大于999"},
                {"刹车片", "1", "2", "1", "一二三四五六七八九十一", "", "品牌名称长度不能大于10"},
                {"刹车片", "1", "2", "1", "", "一二三四五六七八九十一二三四五六七八九十一", "规格型号长度不能大于20"},
        };
        for (String[] c : cases) {
            fill(create, c[0], c[1], c[2], c[3], c[4], c[5]);
            click(create, R.id.tv_toolbar_right);
            assertEquals(c[6], lastToast());
        }
        // The supply price field keeps two decimals as typed, so 12.345 becomes 12.34, cut rather
        // than rounded. Nothing is submitted, so the screen stays open.
        fill(create, "刹车片", "12.345", "20", "1", "", "");
        assertEquals("12.34", text(create, R.id.et_supplyPrice));
        assertFalse(create.isFinishing());
    }

    /**
     * Goes from the order list to the supplier list and taps a row; row 1 must carry supplier id 1
     * and any other row id 2.
     */
    private static <T extends Activity> T pickSupplier(PurchasingActivity list, int position, Class<T> picker) {
        click(list, R.id.ll_create);
        PselectDealerActivity dealers = openNext(PselectDealerActivity.class);
        RecyclerView rows = dealers.findViewById(R.id.rv_select_dealer);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        click(row(rows, position));
        T pick = openNext(picker);
        assertEquals(position == 1 ? 1 : 2, ((DealerIntro) pick.getIntent().getSerializableExtra("dealerIntro")).getId());
        return pick;
    }

    /**
     * Builds the extra a picker reads: a DealerIntro with the given id and type, named after the
     * backend supplier with that id.
     */
    private static Intent withDealer(int id, int type) {
        DealerIntro dealer = new DealerIntro();
        dealer.setId(id);
        dealer.setType(type);
        dealer.setName(id == 1 ? "申通汽配" : "老周配件行");
        return new Intent().putExtra("dealerIntro", dealer);
    }

    /**
     * Checks the bottom bar's badge text and visibility plus its money text, which uses "¥ " with
     * a space, unlike the confirm totals.
     */
    private static void assertBar(Activity screen, String count, String money) {
        assertEquals(count, text(screen, R.id.tv_cart_count_red));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_cart_count_red).getVisibility());
        assertEquals(money, text(screen, R.id.tv_cart_money));
    }

    /**
     * Focus is set on both the view and the shadow activity, so the search action fires on the
     * focused box as a keyboard's search key would.
     */
    private static void search(Activity screen, String key) {
        EditText box = screen.findViewById(R.id.et_search_part);
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Types a quantity into a confirm line, then leaves the field as a tap elsewhere does. */
    private static void typeCount(Activity screen, RecyclerView lines, int position, String count) {
        // Focus is taken first so that clearFocus is a real loss of focus that the line reacts to.
        // The idle then runs pending main-looper work before the caller reads totals.
        EditText field = (EditText) row(lines, position, R.id.et_count);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        field.setText(count);
        field.clearFocus();
        Screens.idle();
    }

    /**
     * Finds a row by part title and fails the test if none matches.
     */
    private static int position(RecyclerView parts, String name) {
        for (int i = 0; i < parts.getAdapter().getItemCount(); i++) {
            if (rowText(parts, i, R.id.tv_title).equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no part " + name);
    }

    /** Touches the letter bar at a fraction of its height. */
    private static void touchLetterBar(Activity screen, float fraction) {
        View bar = screen.findViewById(R.id.sidebar);
        long time = SystemClock.uptimeMillis();
        // y is a fraction of the bar's height, so 0.99 on a 500-pixel bar gives 495, near the
        // bottom letter. DOWN and UP at the same point make a tap.
        float y = bar.getHeight() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 5, y, 0));
        // The looper is drained twice before the caller reads visible positions.
        Screens.idle();
        Screens.idle();
    }

    /**
     * Sets all six fields of the new-part form, and an empty string leaves a field blank.
     */
    private static void fill(Activity form, String name, String supply, String sale, String count, String brand, String model) {
        ((EditText) form.findViewById(R.id.et_part_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_supplyPrice)).setText(supply);
        ((EditText) form.findViewById(R.id.et_salePrice)).setText(sale);
        ((EditText) form.findViewById(R.id.et_part_count)).setText(count);
        ((EditText) form.findViewById(R.id.et_brand_name)).setText(brand);
        ((EditText) form.findViewById(R.id.et_model_name)).setText(model);
    }

    /**
     * Creates an own part through the app's HTTP service, outside any screen, and fails unless the
     * result code is 0.
     */
    private static void ownPart(String name) throws IOException {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("supplyPrice", "10");
        map.put("salePrice", "20");
        map.put("quantity", "1");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map));
        assertEquals(0, HttpManager.getHttpService().createSelfPart(body).execute().body().getResult());
    }
}
