/*
 * Drives the orders tab of the main screen under Robolectric against a backend started per test:
 * paging of the unpaid list, the empty pages, search over the unpaid and paid lists, settling,
 * calling the owner, voiding, reloads after other screens change orders, and recreation of the
 * main screen. Orders are made with TestSupport.submitOrder, whose argument picks a kind of order;
 * in these tests kind 3 is the car 苏E24680 and kind 2 has no phone. Lists show the newest order
 * first. openOrdersTab stores the main screen in main, which search and visibleEmptyPages read, so
 * it must run before them.
 */
package com.syrorio.garage.order;

import static com.syrorio.garage.Screens.click;
import static com.syrorio.garage.Screens.clickDialog;
import static com.syrorio.garage.Screens.open;
import static com.syrorio.garage.Screens.openNext;
import static com.syrorio.garage.Screens.pull;
import static com.syrorio.garage.Screens.row;
import static com.syrorio.garage.Screens.rowText;
import static com.syrorio.garage.Screens.text;
import static com.syrorio.garage.TestSupport.lastToast;
import static com.syrorio.garage.TestSupport.submitOrder;
import static com.syrorio.garage.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syrorio.garage.R;
import com.syrorio.garage.Screens;
import com.syrorio.garage.TestSupport;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.home.activity.OrderDetailActivity;
import com.syrorio.garage.order.fragment.OrderFragment;
import com.syrorio.garage.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
    private Backend backend;
    /**
     * Set by openOrdersTab; null until a test calls it.
     */
    private MainActivity main;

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
    public void unpaidOrdersPageByTwentyRefreshAndOpenTheirDetail() throws IOException {
        // 21 unpaid orders: page one shows 20, and one load-more adds the 21st.
        for (int i = 0; i < 21; i++) {
            submitOrder(1);
        }
        RecyclerView unpaid = openOrdersTab();
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 20);
        loadMore(unpaid);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 21);

        // A 22nd order; the pull-down refresh reloads page one only, so the list is 20 rows again,
        // now headed by this 苏E24680 order.
        submitOrder(3);
        row(unpaid, 0);
        // The pull goes to the list's parent; a positive distance pulls down to refresh.
        pull((View) unpaid.getParent(), 300);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 20 && "苏E24680".equals(rowText(unpaid, 0, R.id.item_car_num)));

        click(row(unpaid, 0, R.id.rl_item_view));
        Intent detail = TestSupport.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Unpaid rows open the detail with orderState "0".
        assertEquals("0", detail.getStringExtra("orderState"));
        // The top row is the newest order, so its id is the highest one stored.
        assertEquals(String.valueOf(newestOrderId()), detail.getStringExtra("id"));
    }

    @Test
    public void noOrdersShowTheEmptyPage() {
        openOrdersTab();
        // No orders at all, so both the unpaid and the paid empty page show.
        waitUntil(() -> visibleEmptyPages() == 2);
    }

    @Test
    public void searchFiltersBothTabsAndClearingOrLeavingListsAllAgain() throws IOException {
        submitOrder(1);
        submitOrder(3);
        RecyclerView unpaid = openOrdersTab();
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 2);

        // 王芳 matches one of the two orders; the hint counts hits in both lists, one unpaid and
        // none paid.
        search("王芳");
        TextView hint = main.findViewById(R.id.tv_search_hint);
        waitUntil(() -> "搜索到未付款工单1 条, 已付款工单0 条".equals(hint.getText().toString()));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(1, unpaid.getAdapter().getItemCount());

        // Clearing the search lists both orders again.
        click(main, R.id.tv_search_clear);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 2);

        // The owner phone also works as a search key, matching one order.
        search("13912345678");
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        // Leaving for the mine tab empties the search box and relists all orders.
        click(main, R.id.tv_tab_mine);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 2);
        assertEquals("", text(main, R.id.et_search_order));
    }

    @Test
    public void settlingMovesTheOrderToPaidAndAnOrderPaidElsewhereGetsTheDialog() throws IOException {
        submitOrder(1);
        submitOrder(3);
        RecyclerView unpaid = openOrdersTab();
        RecyclerView paid = main.findViewById(R.id.rv_yes);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 2);

        // Row 0 is the newer 苏E24680 order; confirming the dialog moves it to the paid list.
        click(row(unpaid, 0, R.id.item_settle_accounts));
        assertEquals("确认该工单已经付款了吗？", ((TextView) Screens.lastDialog().findViewById(R.id.tv_msg)).getText().toString());
        clickDialog(R.id.tv_confirm);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1 && paid.getAdapter().getItemCount() == 1);
        assertEquals("苏E24680", rowText(paid, 0, R.id.item_car_num));

        // Marks the first stored order paid on the backend only, so the app still lists it as
        // unpaid; settling it then brings the already-paid dialog.
        backend.data().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("payStatus", "1");
        click(row(unpaid, 0, R.id.item_settle_accounts));
        clickDialog(R.id.tv_confirm);
        waitUntil(() -> Screens.lastDialog().isShowing()
                && "该工单已经付款了".equals(((TextView) Screens.lastDialog().findViewById(R.id.tv_msg)).getText().toString()));
        // Confirming that dialog reloads both lists, leaving no unpaid and two paid orders.
        clickDialog(R.id.tv_confirm);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 0 && paid.getAdapter().getItemCount() == 2);

        click(row(paid, 0, R.id.rl_item_view));
        OrderDetailActivity detail = openNext(OrderDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_detail_taskId).isEmpty());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay_time).getVisibility());
        // A paid order's detail shows a pay time row formatted as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(detail, R.id.tv_detail_payTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void callingTheOwnerNeedsAPhone() throws IOException {
        submitOrder(2);
        submitOrder(1);
        RecyclerView unpaid = openOrdersTab();
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 2);

        // Row 0 is the newer kind 1 order, which has a phone, so a dialog shows the number.
        click(row(unpaid, 0, R.id.item_call_phone));
        assertEquals("13912345678", ((TextView) Screens.lastDialog().findViewById(R.id.tv_msg)).getText().toString());
        Screens.lastDialog().dismiss();
        // Row 1, the kind 2 order, has no phone, so only a toast appears.
        click(row(unpaid, 1, R.id.item_call_phone));
        assertEquals("暂无电话，请至车辆详情中添加", lastToast());
    }

    @Test
    public void aVoidedOrderLeavesAndANewOneJoinsTheList() throws IOException {
        // The returned id is used to open the detail directly.
        String voided = submitOrder(1);
        RecyclerView unpaid = openOrdersTab();
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1);

        // Source "1" opens the detail as the unpaid list does; voiding there removes the order
        // from the list still held by main.
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent()
                .putExtra("id", voided).putExtra("source", "1").putExtra("orderState", "0"));
        waitUntil(() -> !text(detail, R.id.tv_detail_taskId).isEmpty());
        click(detail, R.id.ll_destroy_order);
        clickDialog(R.id.tv_confirm);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 0);

        // Source "2" opens the detail of a just-created order; going back from it also brings the
        // list to one row.
        String created = submitOrder(3);
        OrderDetailActivity newOrder = open(OrderDetailActivity.class, new Intent()
                .putExtra("id", created).putExtra("source", "2").putExtra("orderState", "0"));
        newOrder.onBackPressed();
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        // After every screen is closed, neither detail is left in Constant.orderActivityList.
        Screens.closeAll();
        assertFalse(Constant.orderActivityList.contains(detail) || Constant.orderActivityList.contains(newOrder));
    }

    @Test
    public void listAnswersArrivingAfterTheScreenIsGoneAreDropped() throws IOException {
        submitOrder(1);
        submitOrder(3);
        // One of the two orders is paid before the tab opens, so each list starts with one row.
        backend.data().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("payStatus", "1");
        RecyclerView unpaid = openOrdersTab();
        RecyclerView paid = main.findViewById(R.id.rv_yes);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1 && paid.getAdapter().getItemCount() == 1);

        // Empties the stored orders, then leaving the tab starts new loads and closeAll ends the
        // screens before those loads are awaited; the test passes once both adapters read zero.
        backend.data().add("orders", new JsonArray());
        main.findViewById(R.id.tv_tab_mine).performClick();
        Screens.closeAll();
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 0 && paid.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aFailedLoadMoreAndAPageOneReloadLeaveLoadMoreOnTheRightPage() throws IOException {
        // 25 orders: 20 on page one, 5 on page two.
        for (int i = 0; i < 25; i++) {
            submitOrder(1);
        }
        RecyclerView unpaid = openOrdersTab();
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 20);
        row(unpaid, 19);
        // A pullUnreachable pull comes before the real load-more; reaching 20 + 5 = 25 shows the
        // load-more still asked for page two.
        Screens.pullUnreachable((View) unpaid.getParent());
        loadMore(unpaid);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 25);

        // Settling row 24 reloads page one: 20 of the 24 unpaid orders left.
        click(row(unpaid, 24, R.id.item_settle_accounts));
        clickDialog(R.id.tv_confirm);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 20);
        // The next load-more must fetch page two again, giving 20 + 4 = 24, not an empty page
        // three.
        loadMore(unpaid);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 24);
    }

    @Test
    public void theOrdersTabListsAgainAfterTheMainScreenIsRecreated() throws IOException {
        submitOrder(1);
        // Built by hand rather than through Screens.open, so the test pauses, stops and destroys
        // it itself at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> screen.get().findViewById(R.id.et_search_order) != null);
        click(screen.get(), R.id.tv_tab_order);
        // recreate replaces the activity; screen.get() now returns the new one, so the search box
        // is awaited and the tab clicked again.
        screen.recreate();
        waitUntil(() -> screen.get().findViewById(R.id.et_search_order) != null);
        click(screen.get(), R.id.tv_tab_order);
        OrderFragment shown = null;
        // Keeps the last OrderFragment the fragment manager lists; if there is none, shown stays
        // null and the next line fails.
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            shown = fragment instanceof OrderFragment ? (OrderFragment) fragment : shown;
        }
        RecyclerView unpaid = shown.getView().findViewById(R.id.rv_no);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        screen.pause().stop().destroy();
    }

    /** Opens the main screen on the Orders tab; returns the unpaid list. */
    private RecyclerView openOrdersTab() {
        // Opened with a null intent.
        main = open(MainActivity.class, null);
        // The search box shows the main screen's content is in place before the tab switch; the
        // second wait is for the unpaid list the tab brings up.
        waitUntil(() -> main.findViewById(R.id.et_search_order) != null);
        click(main, R.id.tv_tab_order);
        waitUntil(() -> main.findViewById(R.id.rv_no) != null);
        return main.findViewById(R.id.rv_no);
    }

    /** Scrolls to the last row and pulls the list up. */
    private static void loadMore(RecyclerView list) {
        // The last row first, so the pull-up happens at the end of the list; the negative distance
        // pulls up.
        row(list, list.getAdapter().getItemCount() - 1);
        pull((View) list.getParent(), -300);
    }

    private void search(String keyword) {
        EditText box = main.findViewById(R.id.et_search_order);
        // Focus, text and then the IME search action submit the search as typing would; idling
        // lets the resulting work run.
        box.requestFocus();
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
    }

    private int visibleEmptyPages() {
        int visible = 0;
        for (int id : new int[]{R.id.rv_no, R.id.rv_yes}) {
            // Each list's grandparent holds that list's own empty page.
            View page = ((View) main.findViewById(id).getParent().getParent()).findViewById(R.id.empty_page);
            visible += page.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    private int newestOrderId() {
        // Returns 0 when no orders are stored; ids come from each order's serviceInfo.id.
        int newest = 0;
        for (JsonElement order : backend.data().getAsJsonArray("orders")) {
            newest = Math.max(newest, order.getAsJsonObject().getAsJsonObject("serviceInfo").get("id").getAsInt());
        }
        return newest;
    }
}
