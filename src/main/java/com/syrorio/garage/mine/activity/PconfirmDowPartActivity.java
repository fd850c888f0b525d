/*
 * Confirms a purchase order from the shared cart in Constant for the supplier passed in as
 * "dealerIntro". The screen lists Constant.shoppingCartDowList and lets the user raise or lower
 * each quantity. Each change updates the shared counts and money totals in place and posts
 * EventBus events so other screens and this one refresh. Confirming posts the order as JSON. On
 * success it empties the shared cart and its totals and opens the purchase detail screen. The
 * screen subscribes to EventBus from init until onDestroy and also watches layout changes to drop
 * list focus when the keyboard closes.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.PconfirmDowAdapter;
import com.syrorio.garage.mine.model.DealerIntro;
import com.syrorio.garage.mine.model.PurchaseVO;
import com.syrorio.garage.order.bean.IdBean;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.TransmitID;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description: 确认采购单
 */
public class PconfirmDowPartActivity extends BaseActivity {
    @BindView(R.id.tv_dealer_name)
    TextView tvDealerName;
    @BindView(R.id.tv_dealer_username)
    TextView tvDealerUserName;
    @BindView(R.id.rv_dow_part)
    RecyclerView rvDowPart;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.iv_phone)
    View ivPhone;
    @BindView(R.id.fl_container)
    View flContainer;
    @BindView(R.id.phone_num)
    View phoneContainer;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_explain)
    TextView tvMoneyExplain;

    /*当前选中经销商*/
    private DealerIntro dealerIntro;
    private PconfirmDowAdapter pconfirmDowAdapter;
    private int screenHeight;
    /** The keyboard listener of the last resume, replaced on the next so that only one runs. */
    private View.OnLayoutChangeListener keyboardListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_purchase_dow_part;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        basicSetting();
        initView();
        setListener();
    }

    //软键盘收起时清除列表焦点
    @Override
    public void onResume() {
        super.onResume();
        screenHeight = getWindow().getDecorView().getHeight();
        // Removing the previous listener before adding a new one keeps repeated resumes from
        // stacking listeners on the decor view; on the first resume the field is still null.
        getWindow().getDecorView().removeOnLayoutChangeListener(keyboardListener);
        keyboardListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Treats the keyboard as closed when the visible frame reaches the layout bottom.
                // With bottom 1920 and a frame bottom of 1920 the difference is 0, so focus moves
                // from the list to flContainer. With the keyboard up the frame bottom might be
                // 1100, giving 820, and nothing changes. Zero bottoms are skipped.
                if (bottom != 0 && oldBottom != 0 && (bottom - rect.bottom) <= 0) {
                    rvDowPart.clearFocus();
                    flContainer.requestFocus();
                    flContainer.setFocusable(true);
                }
            }
        };
        getWindow().getDecorView().addOnLayoutChangeListener(keyboardListener);
    }

    private void basicSetting() {
        // Pairs with the unregister in onDestroy; while registered, this screen also receives the
        // code 6 events it posts itself from synchrodata.
        EventBusUtil.register(this);
        setToolBarTitle("确认采购单");
        tvMoneyExplain.setText("总计金额:  ");
        // Supplier chosen on the previous screen; when the extra is absent the header keeps its
        // layout defaults.
        dealerIntro = (DealerIntro) getIntent().getSerializableExtra("dealerIntro");
        if (dealerIntro != null) {
            tvDealerName.setText(dealerIntro.getName());
            if (ToolUtil.isStringNull(dealerIntro.getContactName())) {
                tvDealerUserName.setVisibility(View.GONE);
            } else {
                tvDealerUserName.setVisibility(View.VISIBLE);
                tvDealerUserName.setText(dealerIntro.getContactName());
            }
            // The phone icon's selected state shows whether a contact phone exists.
            ivPhone.setSelected(!ToolUtil.isStringNull(dealerIntro.getContactPhone()));
        }
        // Totals come from the shared Constant.confirmPartTotalMoney, not from summing the list.
        settleAccountInfo();
    }

    private void initView() {
        // The adapter is given the shared cart list, which the add, remove and submit paths change
        // in place before calling notifyDataSetChanged.
        pconfirmDowAdapter = new PconfirmDowAdapter(R.layout.item_confirm_dow, Constant.shoppingCartDowList);
        rvDowPart.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off, so the list does not dispatch its own nested scroll to
        // its parent.
        rvDowPart.setNestedScrollingEnabled(false);
        rvDowPart.setAdapter(pconfirmDowAdapter);
    }

    private void setListener() {
        //配件购物车监听事件
        pconfirmDowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry is taken from the shared list by adapter position, and the
                // keyboard is hidden before any count changes.
                PartEntity partEntity = Constant.shoppingCartDowList.get(position);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                switch (view.getId()) {
                    //加
                    case R.id.tv_add:
                        // Counts are capped at 999: at 998 a tap adds one more, and at 999 it
                        // shows the limit message instead.
                        if (partEntity.getPartCount() < 999) {
                            addDowPart(partEntity);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                        }
                        break;
                    case R.id.tv_remove:
                        if (ToolUtil.noDoubleClick()) { //防止快速点击
                            removeDowPart(partEntity);
                            adapter.notifyDataSetChanged();
                        }
                        break;

                }
            }
        });
    }

    /**
     * Adds one unit of a product. Every list entry with the same product id is incremented, both
     * money totals grow by the supply price, and the item count grows by one. For example, count 3
     * at price "12.5" becomes 4 and both totals rise by 12.5. From the list click, partEntity is
     * the list entry itself, so 4 is what gets sent.
     */
    public void addDowPart(PartEntity partEntity) {
        for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
            if (Constant.shoppingCartDowList.get(i).getProductId() == partEntity.getProductId()) {
                Constant.shoppingCartDowList.get(i).setPartCount(Constant.shoppingCartDowList.get(i).getPartCount() + 1);
            }
        }
        Constant.cartPartTotalMoney += ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0);
        Constant.confirmPartTotalMoney += ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0);
        Constant.cartTotalCount = Constant.cartTotalCount + 1;
        synchrodata(partEntity.getProductId(), partEntity.getPartCount(), 7);
    }

    private void removeDowPart(PartEntity partEntity) {
        // A count of 1 cannot go lower: the toast shows and nothing changes, but synchrodata still
        // runs and resends the unchanged count.
        if (partEntity.getPartCount() < 2) {
            ToastUtils.showToast(this, "配件不能再减少哦");
        } else {
            for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                if (partEntity.getProductId() == Constant.shoppingCartDowList.get(i).getProductId()) {
                    Constant.shoppingCartDowList.get(i).setPartCount(Constant.shoppingCartDowList.get(i).getPartCount() - 1);
                }
            }
            // Each total drops by one unit but is clamped at zero: a money total of 10.0 minus a
            // price of 12.5 gives 0.0, and an item count of 1 gives 0.
            Constant.cartTotalCount = (Constant.cartTotalCount - 1) < 1 ? 0 : Constant.cartTotalCount - 1;
            Constant.cartPartTotalMoney = (Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0)) < 0.0 ? 0.0
                    : Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0);
            Constant.confirmPartTotalMoney = (Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0)) < 0.0 ? 0.0
                    : Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0);
        }
        synchrodata(partEntity.getProductId(), partEntity.getPartCount(), 7);
    }

    /**
     * Refreshes the totals on screen, then posts two events. The first uses code refreshWho (7
     * from both callers) and carries the product id and new count. The second uses code 6, which
     * every subscriber, this screen included, handles by refreshing totals.
     */
    private void synchrodata(int productId, int partCount, int refreshWho) {
        settleAccountInfo();
        TransmitID transmitID = new TransmitID();
        transmitID.setId(productId);
        transmitID.setPartCount(partCount);
        EventBusUtil.postEvent(new EventBusBean<>(refreshWho, transmitID));
        EventBusUtil.postEvent(new EventBusBean<>(6));

    }

    //结算数据刷新
    public void settleAccountInfo() {
        // The total and the bottom-bar money show the same text: "¥" followed by formatMoney of
        // the shared confirm total.
        tvTotalAmount.setText(String.format("¥%s", ToolUtil.formatMoney(Constant.confirmPartTotalMoney)));
        tvMoney.setText(tvTotalAmount.getText().toString());
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, where the views may be touched; null
     * events and codes other than 6 and 14 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            switch (eventBusBean.getCode()) {
                case 6:
                    settleAccountInfo();
                    break;
                case 14: //失去焦点
                    rvDowPart.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    View focus = getCurrentFocus();
                    if (focus != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.fl_container, R.id.phone_num, R.id.tv_confirm})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.fl_container: //点击失去焦点
                rvDowPart.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                // The keyboard is hidden only when the input method is active and some view has
                // focus.
                if (inputMethodManager.isActive() && focus != null) {
                    inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                break;
            case R.id.phone_num:
                // Reads the phone of the supplier passed in the intent; with no phone, a toast
                // points to the supplier details instead of dialling.
                if (ToolUtil.isStringNull(dealerIntro.getContactPhone())) {
                    ToastUtils.shortShow("暂无电话，请至供应商详情中添加");
                } else {
                    DialogUtil.showDialDialog(this, dealerIntro.getContactPhone());
                }
                break;
            case R.id.tv_confirm:
                // Submits the whole shared cart under the current supplier's id.
                submitPurchase(dealerIntro.getId(), Constant.shoppingCartDowList);
                break;
        }
    }

    /*提交采购单*/
    private void submitPurchase(int supplierCompanyId, List<PartEntity> partList) {
        /*创建map*/
        HashMap<String, Object> paramsMap = new HashMap<>();
        PurchaseVO purchaseVO = new PurchaseVO();
        purchaseVO.setSupplierCompanyId(supplierCompanyId);
        //给采购单配件赋值
        for (int i = 0; i < partList.size(); i++) {
            PartEntity partEntity = partList.get(i);
            partEntity.setQuantity(partEntity.getPartCount());
            partEntity.setProductPrice(partEntity.getProductSupplyPrice());
            partEntity.setProductType("0");
        }
        paramsMap.put("purchaseVO", purchaseVO);
        paramsMap.put("purchaseLineList", partList);
        // The body is one JSON object with two keys: purchaseVO, carrying the supplier id set
        // above, and purchaseLineList, carrying the cart entries.
        String jsonParams = JSON.toJSONString(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonParams);
        Call<ObjectResult<IdBean>> objectResultCall = HttpManager.getHttpService().submitPurchase(requestBody);
        HttpManager.enqueue(objectResultCall, new HttpManager.OnResultListener<ObjectResult<IdBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<IdBean>> call, Response<ObjectResult<IdBean>> response) throws IOException {
                ObjectResult<IdBean> body = response.body();
                // On result 0 the shared cart and all three totals are reset, the list and totals
                // are redrawn, and the detail screen opens with the new id and source "2"; other
                // codes change nothing.
                if (body.getResult() == 0) { //提交成功
                    ToastUtils.shortShow("提交成功");
                    IdBean data = body.getData();
                    //清空购物车
                    Constant.shoppingCartDowList.clear();
                    Constant.cartTotalCount = 0;
                    Constant.cartPartTotalMoney = 0.0;
                    Constant.confirmPartTotalMoney = 0.0;
                    pconfirmDowAdapter.notifyDataSetChanged();
                    settleAccountInfo();
                    Intent intent = new Intent(PconfirmDowPartActivity.this, PurchasingDetailActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("source", "2");
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Focus is cleared from the list after the default back handling has run.
        rvDowPart.clearFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription started in basicSetting, after the default destroy
        // handling.
        EventBusUtil.unregister(this);
    }

}
