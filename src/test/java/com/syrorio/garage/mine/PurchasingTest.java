/*
 * Drives the purchase order list, its search screen and an order's detail screen under
 * Robolectric, against a backend that is started fresh for each test. Before each test the backend
 * starts and a user signs in; after it, every screen is closed before the backend stops. The list
 * test seeds orders through order(), which uses the app's own submit call. It then pulls to load
 * the next page and to refresh, and follows the row and header buttons into the detail, create and
 * search screens. The detail test opens one completed order and one pending order by id, and
 * compares their fields and phone behaviour.
 */
package com.syrorio.garage.mine;

import static com.syrorio.garage.TestSupport.lastToast;
import static com.syrorio.garage.TestSupport.nextStarted;
import static com.syrorio.garage.TestSupport.waitUntil;
import static com.syrorio.garage.Screens.click;
import static com.syrorio.garage.Screens.lastDialog;
import static com.syrorio.garage.Screens.open;
import static com.syrorio.garage.Screens.openNext;
import static com.syrorio.garage.Screens.pull;
import static com.syrorio.garage.Screens.pullUnreachable;
import static com.syrorio.garage.Screens.row;
import static com.syrorio.garage.Screens.rowText;
import static com.syrorio.garage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.syrorio.garage.R;
import com.syrorio.garage.Screens;
import com.syrorio.garage.TestSupport;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.mine.activity.PurchasingActivity;
import com.syrorio.garage.mine.activity.PurchasingDetailActivity;
import com.syrorio.garage.mine.activity.PurchasingSearchActivity;
import com.syrorio.garage.mine.activity.PselectDealerActivity;
import com.syrorio.garage.mine.model.PurchaseVO;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.utils.EventBusUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The purchase order list, its search and an order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasingTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so orders seeded in one test never reach
     * another.
     */
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        // Signing in here comes before order() or any screen sends a call.
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        // Screens are closed while the backend is still running, and only then is it stopped.
        Screens.closeAll();
        backend.stop();
    }

    @Test
    public void listPagesByTwentyRefreshesCallsAndOpensDetailAndSearch() throws IOException {
        // Nineteen orders from supplier 2, each one 玻璃水 ×1 at 12.50, make up the first 19 rows.
        // Row 0 is the newest, which shows that new orders sort first. The first page is full at
        // 20 rows.
        for (int i = 0; i < 19; i++) {
            order(2, 203, 1);
        }
        PurchasingActivity list = open(PurchasingActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_purchasing);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("老周配件行", rowText(rows, 0, R.id.item_purchasing_company));
        assertEquals("¥12.50", rowText(rows, 0, R.id.item_purchasing_money));
        assertEquals("玻璃水×1", rowText(rows, 0, R.id.item_purchasing_part));

        // Reaches row 19, the last row of the first page, before the list is pulled up.
        row(rows, 19);
        pullUnreachable(list.findViewById(R.id.smart_refresh));
        // A negative distance pulls the list up and loads the next page. That page holds a single
        // row, so the total is 21: the 19 seeded orders plus two that are already in the backend's
        // data.
        pull(list.findViewById(R.id.smart_refresh), -300);
        waitUntil(() -> rows.getAdapter().getItemCount() == 21);
        assertEquals("申通汽配", rowText(rows, 20, R.id.item_purchasing_company));
        assertEquals("全部收货", rowText(rows, 20, R.id.item_purchasing_type));
        assertEquals("2026-11-02", rowText(rows, 20, R.id.item_purchasing_date));
        assertEquals("¥667.00", rowText(rows, 20, R.id.item_purchasing_money));

        // Row 20's supplier has a phone number, so tapping call opens a dialog that shows the
        // number.
        click(row(rows, 20, R.id.item_call_phone));
        assertEquals("13911112222", ((TextView) lastDialog().findViewById(R.id.tv_msg)).getText().toString());
        // Row 19's supplier has no number, so the tap gives a toast and no dialog.
        click(row(rows, 19, R.id.item_call_phone));
        assertEquals("暂无电话，请至供应商详情中添加", lastToast());

        // This order is 3 × 298.00 = 894.00. A positive pull refreshes the list from page one,
        // which drops it back to 20 rows with this newest order first.
        order(1, 101, 3);
        row(rows, 0);
        pull(list.findViewById(R.id.smart_refresh), 300);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("¥894.00", rowText(rows, 0, R.id.item_purchasing_money));

        click(row(rows, 0));
        Intent detail = nextStarted();
        assertEquals(PurchasingDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Orders are numbered in sequence: 2 existing + 19 seeded = 21, so the order just placed
        // is the 22nd. The list passes "1" as the source.
        assertEquals("CG00000022", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("source"));

        click(list, R.id.ll_create);
        assertEquals(PselectDealerActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(list, R.id.ll_search);
        PurchasingSearchActivity search = openNext(PurchasingSearchActivity.class);
        EditText box = search.findViewById(R.id.et_purchasing_search);
        RecyclerView found = search.findViewById(R.id.rv_purchasing_search);
        // Submitting the search action runs the query. Both orders from supplier 1 match, newest
        // first: the ¥894.00 order just placed, then CG00000001 at ¥667.00.
        box.setText("申通");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("¥894.00", rowText(found, 0, R.id.item_purchasing_money));
        assertEquals("¥667.00", rowText(found, 1, R.id.item_purchasing_money));
        click(row(found, 1));
        assertEquals("CG00000001", nextStarted().getStringExtra("id"));

        // A keyword that matches nothing shows the empty page and leaves the adapter with no rows.
        box.setText("没有这家");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = search.findViewById(R.id.empty_page);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, found.getAdapter().getItemCount());

        // A list reply that arrives after the list was closed is dropped.
        backend.data().add("purchases", new JsonArray());
        EventBusUtil.postEvent(new EventBusBean<>(16));
        Screens.closeAll();
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void detailShowsTheOrderAndCallsTheSupplier() {
        // The extras match what the list sends when a row is tapped: the order id and source "1".
        PurchasingDetailActivity detail = open(PurchasingDetailActivity.class,
                new Intent().putExtra("id", "CG00000001").putExtra("source", "1"));
        RecyclerView lines = detail.findViewById(R.id.rv_purchasing);
        // CG00000001 has two part lines. The header total is shown with a space after ¥, unlike
        // the list rows.
        waitUntil(() -> lines.getAdapter().getItemCount() == 2);
        assertEquals("全部收货", text(detail, R.id.tv_purchasing_state));
        assertEquals("申通汽配", text(detail, R.id.tv_dealer_name));
        assertEquals("李经理", text(detail, R.id.tv_dealer_username));
        assertEquals("¥ 667.00", text(detail, R.id.tv_total_amount));
        assertEquals("CG00000001", text(detail, R.id.tv_purchasing_num));
        assertEquals("2026-11-02 09:30:00", text(detail, R.id.tv_detail_createTime));
        assertEquals("2026-11-04 15:00:00", text(detail, R.id.tv_complete_time));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_complete_time).getVisibility());
        assertEquals("全合成机油", rowText(lines, 0, R.id.item_part_name));
        assertEquals("美孚 5W-30 4L", rowText(lines, 0, R.id.item_part_describe));
        assertEquals("2", rowText(lines, 0, R.id.item_part_num));
        assertEquals("¥298.00", rowText(lines, 0, R.id.item_part_money));
        // The phone icon is selected when the supplier has a number. Tapping the number then opens
        // the call dialog rather than the toast.
        assertTrue(detail.findViewById(R.id.iv_phone).isSelected());
        click(detail, R.id.phone_num);
        assertEquals("13911112222", ((TextView) lastDialog().findViewById(R.id.tv_msg)).getText().toString());

        PurchasingDetailActivity pending = open(PurchasingDetailActivity.class,
                new Intent().putExtra("id", "CG00000002").putExtra("source", "1"));
        waitUntil(() -> text(pending, R.id.tv_purchasing_state).equals("待收货"));
        assertEquals(View.GONE, pending.findViewById(R.id.ll_complete_time).getVisibility());
        // The pending order's supplier has no number, so the icon is not selected and a tap gives
        // the toast.
        assertFalse(pending.findViewById(R.id.iv_phone).isSelected());
        click(pending, R.id.phone_num);
        assertEquals("暂无电话，请至供应商详情中添加", lastToast());
    }

    /** Places an order of one line through the app's own call, as the confirm screens do. */
    private static void order(int supplierId, int productId, int quantity) throws IOException {
        // Builds the same body the app submits: a purchaseVO that holds only the supplier id, and
        // a purchaseLineList with one line.
        PurchaseVO vo = new PurchaseVO();
        vo.setSupplierCompanyId(supplierId);
        PartEntity line = new PartEntity();
        line.setProductId(productId);
        // Product 101 maps to 全合成机油 at 298.00 with type "0". Any other id maps to 玻璃水 at 12.50
        // with type "1".
        line.setProductName(productId == 101 ? "全合成机油" : "玻璃水");
        line.setQuantity(quantity);
        line.setProductPrice(productId == 101 ? "298.00" : "12.50");
        line.setProductType(productId == 101 ? "0" : "1");
        Map<String, Object> map = new HashMap<>();
        map.put("purchaseVO", vo);
        map.put("purchaseLineList", Collections.singletonList(line));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map));
        // execute() runs the call on this thread, so the order exists before the caller opens a
        // screen. Any result other than 0 fails the test.
        assertEquals(0, HttpManager.getHttpService().submitPurchase(body).execute().body().getResult());
    }
}
