/*
 * Drives the supplier screens under Robolectric against a backend started anew in each setUp, with
 * a user signed in: the paged supplier list and the supplier picker, the empty list, editing an
 * own supplier, the read-only platform supplier and creating one. The tests open screens through
 * Screens, wait on view state with waitUntil, and read back toasts, dialogs and started intents
 * through TestSupport. createSupplier adds suppliers through the app's HTTP service without any
 * screen, so a list opened afterwards must load them from the backend. tearDown closes every
 * screen before it stops the backend.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.syrorio.garage.R;
import com.syrorio.garage.Screens;
import com.syrorio.garage.TestSupport;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.mine.activity.DealerActivity;
import com.syrorio.garage.mine.activity.DealerDetailActivity;
import com.syrorio.garage.mine.activity.NewDealerActivity;
import com.syrorio.garage.mine.activity.PselectDealerActivity;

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

@RunWith(RobolectricTestRunner.class)
public class SupplierTest {
    /**
     * Replaced in every setUp; tests seed it through data() or reach it through HttpManager.
     */
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        // Screens close first, while the backend still answers any request they have in flight.
        Screens.closeAll();
        backend.stop();
    }

    @Test
    public void listPagesByTwentyRefreshesCallsAndOpensTheDetail() throws IOException {
        // The backend already holds two suppliers (the detail test sees two rows), so 21 created
        // ones make 23, three more than one page of 20.
        for (int i = 1; i <= 21; i++) {
            createSupplier("汽配商" + i);
        }
        DealerActivity list = open(DealerActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_dealer);
        // Newest first: the last one created, 汽配商21, heads page one, and 汽配商2 ends it at row 19.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("汽配商21", rowText(rows, 0, R.id.item_dealer_name));

        // The pull-ups come only after row 19, the last loaded row, has been reached.
        row(rows, 19);
        pullUnreachable(list.findViewById(R.id.smart_refresh));
        // A negative distance pulls the list up to load page two: 20 + 3 = 23 rows, that is 汽配商1
        // and the two suppliers that were already there.
        pull(list.findViewById(R.id.smart_refresh), -300);
        waitUntil(() -> rows.getAdapter().getItemCount() == 23);
        // The two pre-existing suppliers sort after every created one; row 22 is 申通汽配, the
        // platform supplier that platformSupplierIsReadOnly opens as id 1.
        assertEquals("申通汽配", rowText(rows, 22, R.id.item_dealer_name));
        // The item_dealer_dow view is shown on this platform supplier's row.
        assertEquals(View.VISIBLE, row(rows, 22, R.id.item_dealer_dow).getVisibility());
        assertEquals("月结", rowText(rows, 22, R.id.item_dealer_type));
        // Row 21 is 老周配件行, the own supplier the detail test opens with its day account selected,
        // shown here as 现结.
        assertEquals("现结", rowText(rows, 21, R.id.item_dealer_type));

        // Row 21 has no phone, so calling only toasts; row 22 has one, so a dialog shows its
        // number instead.
        click(row(rows, 21, R.id.item_call_phone));
        assertEquals("暂无电话，请至供应商详情中添加", lastToast());
        click(row(rows, 22, R.id.item_call_phone));
        assertEquals("13911112222", ((TextView) lastDialog().findViewById(R.id.tv_msg)).getText().toString());

        // A 24th supplier; a positive distance pulls down to refresh, which reloads page one only,
        // so the count drops back to 20 with the newcomer on top.
        createSupplier("新来的供应商");
        row(rows, 0);
        pull(list.findViewById(R.id.smart_refresh), 300);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("新来的供应商", rowText(rows, 0, R.id.item_dealer_name));

        // Back to the top so row 0 is bound before it is clicked.
        rows.scrollToPosition(0);
        click(row(rows, 0));
        Intent detail = nextStarted();
        assertEquals(DealerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A created supplier opens its detail with type "4", the type the detail test uses for its
        // editable supplier.
        assertEquals("4", detail.getStringExtra("type"));

        // The picker pages the same suppliers: 20 first, then all 24 (22 created in this test plus
        // the two already there) after the pull-up.
        PselectDealerActivity picker = open(PselectDealerActivity.class, new Intent());
        RecyclerView dealers = picker.findViewById(R.id.rv_select_dealer);
        waitUntil(() -> dealers.getAdapter().getItemCount() == 20);
        row(dealers, 19);
        pullUnreachable(picker.findViewById(R.id.srl));
        pull(picker.findViewById(R.id.srl), -300);
        waitUntil(() -> dealers.getAdapter().getItemCount() == 24);
    }

    @Test
    public void noSuppliersShowsTheEmptyPage() throws Exception {
        // Replaces the suppliers array with an empty one, so the list's first load returns
        // nothing.
        backend.data().add("suppliers", new JsonArray());

        DealerActivity list = open(DealerActivity.class, new Intent());
        View empty = list.findViewById(R.id.empty_page);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("您暂时没有供应商", text(list, R.id.tv_empty_text));
    }

    @Test
    public void detailEditsAndSavesTheOwnSupplierAndTheListReloads() {
        DealerActivity list = open(DealerActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_dealer);
        // Two rows: the own supplier 老周配件行 first, then 申通汽配.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        click(row(rows, 0));
        DealerDetailActivity detail = openNext(DealerDetailActivity.class);
        EditText name = detail.findViewById(R.id.et_dealer_name);
        waitUntil(() -> name.getText().toString().equals("老周配件行"));
        assertEquals("上海市 上海市 浦东新区", text(detail, R.id.tv_city));
        assertTrue(detail.findViewById(R.id.tv_day_account).isSelected());
        // The save button shows for this supplier; for the platform supplier below it is gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_toolbar_right).getVisibility());

        // An empty name is refused with a toast and the screen stays open.
        name.setText("");
        click(detail, R.id.tv_toolbar_right);
        waitUntil(() -> "供应商名称不可为空".equals(lastToast()));
        assertFalse(detail.isFinishing());
        name.setText("周记配件行");
        ((EditText) detail.findViewById(R.id.et_owner_phone)).setText("13700001111");
        // The two accounts are exclusive: selecting month clears day.
        click(detail, R.id.tv_month_account);
        assertTrue(detail.findViewById(R.id.tv_month_account).isSelected());
        assertFalse(detail.findViewById(R.id.tv_day_account).isSelected());
        // pickRegion takes the first entry at each level, which turns 浦东新区 into 黄浦区.
        pickRegion(detail, R.id.ll_city_select);
        assertEquals("上海市 上海市 黄浦区", text(detail, R.id.tv_city));

        // Saving finishes the detail with a toast; the list then reloads and the edited supplier
        // stays at row 0 with its new name, account and district.
        click(detail, R.id.tv_toolbar_right);
        waitUntil(detail::isFinishing);
        assertEquals("保存成功", lastToast());
        waitUntil(() -> rowText(rows, 0, R.id.item_dealer_name).equals("周记配件行"));
        assertEquals("月结", rowText(rows, 0, R.id.item_dealer_type));
        assertEquals("黄浦区", rowText(rows, 0, R.id.item_dealer_district));

        // Reopening id 2 as type 4 reads the saved phone and month account back from the backend.
        DealerDetailActivity again = open(DealerDetailActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "4"));
        waitUntil(() -> text(again, R.id.et_owner_phone).equals("13700001111"));
        assertTrue(again.findViewById(R.id.tv_month_account).isSelected());
    }

    @Test
    public void platformSupplierIsReadOnly() {
        // Type "2" hides the save button at once, checked before the detail has even loaded.
        DealerDetailActivity detail = open(DealerDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", "2"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_toolbar_right).getVisibility());
        waitUntil(() -> text(detail, R.id.et_dealer_name).equals("申通汽配"));
        assertTrue(detail.findViewById(R.id.tv_month_account).isSelected());

        // Each editable control refuses with the same toast; the month account stays selected.
        click(detail, R.id.tv_day_account);
        assertEquals("该信息不可编辑", lastToast());
        assertTrue(detail.findViewById(R.id.tv_month_account).isSelected());
        // Tapping the region opens no dialog, so the latest dialog is still the same instance.
        Dialog before = lastDialog();
        click(detail, R.id.ll_city_select);
        assertSame(before, lastDialog());
        // The name field is not focusable, so tapping it only toasts.
        click(detail, R.id.et_dealer_name);
        assertEquals("该信息不可编辑", lastToast());
        assertFalse(detail.findViewById(R.id.et_dealer_name).isFocusable());
    }

    @Test
    public void newSupplierNeedsANameAndThenShowsInTheList() {
        DealerActivity list = open(DealerActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_dealer);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        click(list, R.id.iv_toolbar_right);
        NewDealerActivity create = openNext(NewDealerActivity.class);
        // A new supplier starts on the month account.
        assertTrue(create.findViewById(R.id.tv_month_account).isSelected());

        // Saving without a name toasts and keeps the screen open.
        click(create, R.id.tv_toolbar_right);
        assertEquals("供应商名称不可为空", lastToast());
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.et_dealer_name)).setText("恒达轮胎");
        ((EditText) create.findViewById(R.id.et_owner_name)).setText("陈先生");
        // Day account, so the new row below shows 现结.
        click(create, R.id.tv_day_account);
        pickRegion(create, R.id.ll_city_select);
        click(create, R.id.tv_toolbar_right);
        waitUntil(create::isFinishing);
        assertEquals("保存成功", lastToast());
        // Saving only finishes the screen; no other screen is started.
        assertNull(nextStarted());

        // The new supplier heads the three rows; its province cell keeps a trailing space after
        // 上海市.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("恒达轮胎", rowText(rows, 0, R.id.item_dealer_name));
        assertEquals("陈先生", rowText(rows, 0, R.id.item_owner_name));
        assertEquals("现结", rowText(rows, 0, R.id.item_dealer_type));
        assertEquals("上海市 ", rowText(rows, 0, R.id.item_dealer_province));
    }

    /** The region picker: the first province, its first city, then its first district. */
    private static void pickRegion(android.app.Activity activity, int id) {
        click(activity, id);
        // Screens.idle after each pick lets the next level's dialog appear before lastDialog reads
        // it again; three rounds close the last dialog.
        for (int step = 0; step < 3; step++) {
            AlertDialog picker = (AlertDialog) lastDialog();
            shadowOf(picker).clickOnItem(0);
            Screens.idle();
        }
    }

    /**
     * Blocking call through the app's HTTP service; any result but 0 fails the test.
     */
    private static void createSupplier(String name) throws IOException {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("payType", "1");
        // Posts JSON such as {"name":"汽配商1","payType":"1"} with the UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map));
        assertEquals(0, HttpManager.getHttpService().createDealer(body).execute().body().getResult());
    }
}
