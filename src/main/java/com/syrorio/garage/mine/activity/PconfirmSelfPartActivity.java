/*
 * Shows the purchase order to be confirmed for self-sourced parts: the dealer from the intent's
 * "dealerIntro" extra, the lines of the shared Constant.shoppingCartSelfList and the total in
 * Constant.confirmPartTotalMoney. Plus and minus taps on a line change its count and the shared
 * totals in place. synchrodata then redraws the total and posts EventBus events so other screens
 * can follow. Confirm posts the list as a purchase order, and a successful result clears the
 * shared cart and opens the detail page. The activity registers with EventBus in init and
 * unregisters in onDestroy, and while registered, code 11 events redraw the total.
 */
package com.syrorio.garage.mine.activity;

import android.content.Context;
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
import com.syrorio.garage.mine.model.DealerIntro;
import com.syrorio.garage.mine.model.PurchaseVO;
import com.syrorio.garage.order.adapter.ConfirmSelfAdapter;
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

public class PconfirmSelfPartActivity extends BaseActivity {

  @BindView(R.id.rv_self_part)
  RecyclerView rvSelfPart;
  @BindView(R.id.tv_total_amount)
  TextView tvTotalAmount;
  @BindView(R.id.tv_money)
  TextView tvMoney;
  @BindView(R.id.tv_confirm)
  TextView tvConfirm;
  @BindView(R.id.tv_money_explain)
  TextView tvMoneyExplain;
  @BindView(R.id.tv_dealer_name)
  TextView tvDealerName;
  @BindView(R.id.tv_dealer_username)
  TextView tvDealerUserName;
  @BindView(R.id.phone_num)
  View phoneContainer;
  @BindView(R.id.iv_phone)
  View ivPhone;
  @BindView(R.id.nsv_container)
  View nsvContainer;

  private ConfirmSelfAdapter confirmSelfAdapter;
  /**
   * Null when the extra is absent; basicSetting then leaves the dealer labels as laid out.
   */
  private DealerIntro dealerIntro;//供应商实体类
  private int screenHeight;//获取总的屏幕的高度
  /** The keyboard listener of the last resume, replaced on the next so that only one runs. */
  private View.OnLayoutChangeListener keyboardListener;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_confirm_purchase_self_part;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    basicSetting();
    initView();
    setListener();
  }

  @Override
  public void onResume() {
    super.onResume();
    screenHeight = getWindow().getDecorView().getHeight();
    // The listener from the previous resume is removed before a new one is added, so resuming
    // several times leaves exactly one listener on the decor view.
    getWindow().getDecorView().removeOnLayoutChangeListener(keyboardListener);
    keyboardListener = new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
          int oldTop, int oldRight, int oldBottom) {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A zero bottom, old or new, means no real previous size to compare, so the first layout
        // pass is skipped.
        if (bottom != 0 && oldBottom != 0) {
          //当键盘收起时bottom一定等于rect.bottom 因此bottom-rect.bottom=0 这时恢复布局的大小
          if (bottom - rect.bottom <= 0) {
            rvSelfPart.clearFocus();
            // Focus moves to the scroll container so that no list row keeps it once the keyboard
            // is gone.
            nsvContainer.requestFocus();
            nsvContainer.setFocusable(true);
          }
        }
      }
    };
    getWindow().getDecorView().addOnLayoutChangeListener(keyboardListener);
  }

  private void basicSetting() {
    EventBusUtil.register(this);//注册EventBus
    setToolBarTitle("确认采购单");
    tvMoneyExplain.setText("总计金额:  ");
    dealerIntro = (DealerIntro) getIntent().getSerializableExtra("dealerIntro");
    if (dealerIntro != null) {
      tvDealerName.setText(dealerIntro.getName());
      if (ToolUtil.isStringNull(dealerIntro.getContactName())) {
        tvDealerUserName.setVisibility(View.GONE);
      } else {
        tvDealerUserName.setVisibility(View.VISIBLE);
        tvDealerUserName.setText(dealerIntro.getContactName());
      }
      // The phone icon is shown as selected only when the dealer has a contact phone.
      ivPhone.setSelected(!ToolUtil.isStringNull(dealerIntro.getContactPhone()));//有联系电话时置为选中状态
    }
    // Shows the shared total on opening, before any tap has changed it.
    settleAccountInfo();
  }

  private void initView() {
    // The adapter is given the shared list itself, so the in-place count changes below appear
    // after notifyDataSetChanged without handing over a new list.
    confirmSelfAdapter =
        new ConfirmSelfAdapter(R.layout.item_confirm_self, Constant.shoppingCartSelfList, 2);
    rvSelfPart.setLayoutManager(new LinearLayoutManager(this));
    rvSelfPart.setNestedScrollingEnabled(false);
    rvSelfPart.clearFocus();
    rvSelfPart.setAdapter(confirmSelfAdapter);
  }

  private void setListener() {
    confirmSelfAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the shared list directly, which is the same list the adapter displays.
        PartEntity partEntity = Constant.shoppingCartSelfList.get(position);
        //隐藏软键盘
        InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
        switch (view.getId()) {
          case R.id.tv_add:
            // Counts from 0 to 998 may grow by one, so a line tops out at 999; at 999 only the
            // toast is shown.
            if (partEntity.getPartCount() < 999) {
              addSelfPart(partEntity);
              adapter.notifyDataSetChanged();
            } else {
              ToastUtils.shortShow(getString(R.string.dis_max_part_count));
            }
            break;
          case R.id.tv_remove:
            // Removal goes ahead only when ToolUtil.noDoubleClick() returns true; adding has no
            // such check because it is capped instead.
            if (ToolUtil.noDoubleClick()) {
              removeSelfPart(partEntity);
              adapter.notifyDataSetChanged();
            }
            break;
        }
      }
    });
  }

  /**
   * Raises by one every shared entry whose productId matches, then adds this part's supply price
   * to the cart total and its modifyPrice to the confirm total. Because partEntity is itself taken
   * from the shared list, the count passed to synchrodata is the new one; e.g. count 3 and
   * modifyPrice "12.5" give count 4 and a confirm total 12.5 higher.
   */
  public void addSelfPart(PartEntity partEntity) {
    //将点击的配件加入购物车
    for (int i = 0; i < Constant.shoppingCartSelfList.size(); i++) {
      if (Constant.shoppingCartSelfList.get(i).getProductId() == partEntity.getProductId()) {
        Constant.shoppingCartSelfList.get(i)
            .setPartCount(Constant.shoppingCartSelfList.get(i).getPartCount() + 1);
      }
    }
    Constant.cartPartTotalMoney += ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0);
    Constant.confirmPartTotalMoney += ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0);
    Constant.cartTotalCount++;
    synchrodata(partEntity.getProductId(), partEntity.getPartCount(), 8);
  }

  private void removeSelfPart(PartEntity partEntity) {
    // A line at count 1 cannot go lower; it shows a toast and changes nothing, yet synchrodata
    // below still runs with the unchanged count.
    if (partEntity.getPartCount() < 2) {
      ToastUtils.showToast(this, "配件不能再减少哦");
    } else {
      //将点击的配件排除购物车
      for (int i = 0; i < Constant.shoppingCartSelfList.size(); i++) {
        if (partEntity.getProductId() == Constant.shoppingCartSelfList.get(i).getProductId()) {
          Constant.shoppingCartSelfList.get(i)
              .setPartCount(Constant.shoppingCartSelfList.get(i).getPartCount() - 1);
        }
      }
      // Each shared total is reduced but clamped at zero; e.g. a confirm total of 5.0 minus a
      // price of 12.5 gives -7.5, which becomes 0.0, and a count of 0 stays 0.
      Constant.cartTotalCount = (Constant.cartTotalCount - 1) < 1 ? 0 : Constant.cartTotalCount - 1;
      Constant.cartPartTotalMoney =
          (Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(),
              0) < 0.0) ? 0.0
              : Constant.cartPartTotalMoney - ToolUtil.convertToDouble(
                  partEntity.getProductSupplyPrice(), 0);
      Constant.confirmPartTotalMoney =
          (Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0)
              < 0.0) ? 0.0
              : Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(
                  partEntity.getModifyPrice(), 0);
    }
    synchrodata(partEntity.getProductId(), partEntity.getPartCount(), 8);
  }

  /**
   * Redraws the total first and then posts two events: one with code refreshWho (8 at both call
   * sites) carrying the product id and its new count in a TransmitID, then one with code 6 and no
   * payload.
   */
  private void synchrodata(int productId, int partCount, int refreshWho) {
    settleAccountInfo();
    TransmitID transmitID = new TransmitID();
    transmitID.setId(productId);
    transmitID.setPartCount(partCount);
    EventBusUtil.postEvent(new EventBusBean<>(refreshWho, transmitID));
    EventBusUtil.postEvent(new EventBusBean<>(6));
  }

  /**
   * The binding class wires these three ids to this method and filters repeated clicks before
   * calling it.
   */
  @OnClick({R.id.phone_num, R.id.tv_confirm, R.id.nsv_container})
  public void clickEvent(View v) {
    switch (v.getId()) {
      case R.id.phone_num://联系供应商
        if (ToolUtil.isStringNull(dealerIntro.getContactPhone())) {
          ToastUtils.shortShow("暂无电话，请至供应商详情中添加");
        } else {
          DialogUtil.showDialDialog(this, dealerIntro.getContactPhone());
        }
        break;
      case R.id.tv_confirm://提交采购单
        submitPurchase(dealerIntro.getId(), Constant.shoppingCartSelfList);
        break;
      case R.id.nsv_container://点击空白处时
        rvSelfPart.clearFocus();
        InputMethodManager inputMethodManager =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active.
        if (inputMethodManager.isActive()) {
          inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        break;
    }
  }

  /**
   * Writes quantity, price (from modifyPrice) and type "1" into each list entry in place, then
   * posts "purchaseVO" and "purchaseLineList" as one JSON body. Only result 0 resets the cart,
   * redraws the emptied lines and totals here and opens the detail page with source "2"; other
   * results and errors leave everything as is.
   */
  private void submitPurchase(int supplierCompanyId, List<PartEntity> partList) {
    HashMap<String, Object> paramsMap = new HashMap<>();
    PurchaseVO purchaseVO = new PurchaseVO();
    purchaseVO.setSupplierCompanyId(supplierCompanyId);
    // The entries of the shared list are changed in place, so the quantity, price and type fields
    // stay set on the cart lines even if the request fails.
    for (int i = 0; i < partList.size(); i++) {
      PartEntity partEntity = partList.get(i);
      partEntity.setQuantity(partEntity.getPartCount());
      partEntity.setProductPrice(partEntity.getModifyPrice());
      partEntity.setProductType("1");
    }
    paramsMap.put("purchaseVO", purchaseVO);
    paramsMap.put("purchaseLineList", partList);
    // fastjson turns the map into one object with a "purchaseVO" key and a "purchaseLineList"
    // array, sent as the UTF-8 JSON body.
    String jsonParams = JSON.toJSONString(paramsMap);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
    Call<ObjectResult<IdBean>> objectResultCall = HttpManager.getHttpService().submitPurchase(body);
    HttpManager.enqueue(objectResultCall, new HttpManager.OnResultListener<ObjectResult<IdBean>>() {
      @Override
      public void onSuccess(Call<ObjectResult<IdBean>> call, Response<ObjectResult<IdBean>> response)
          throws IOException {
        ObjectResult<IdBean> data = response.body();
        if (data.getResult() == 0) {
          ToastUtils.shortShow("提交成功");
          IdBean idBean = data.getData();
          // Clearing the shared list empties the adapter's list too, because it holds the same
          // list; notifyDataSetChanged and settleAccountInfo then show an empty order with a zero
          // total.
          Constant.shoppingCartSelfList.clear();
          Constant.cartTotalCount = 0;
          Constant.cartPartTotalMoney = 0;
          Constant.confirmPartTotalMoney = 0;
          confirmSelfAdapter.notifyDataSetChanged();
          settleAccountInfo();
          Intent intent = new Intent(PconfirmSelfPartActivity.this, PurchasingDetailActivity.class);
          intent.putExtra("id", idBean.getId());
          intent.putExtra("source", "2");
          startActivity(intent);
        }
      }

      @Override
      public void onError(Throwable t) {

      }
    });
  }

  public void settleAccountInfo() {//结算信息
    // tvMoney copies tvTotalAmount's text, so both always show the same "¥"-prefixed amount
    // produced by ToolUtil.formatMoney.
    tvTotalAmount.setText(String.format("¥%s", ToolUtil.formatMoney(Constant.confirmPartTotalMoney)));
    tvMoney.setText(tvTotalAmount.getText().toString());
  }

  /**
   * Runs on the main thread, as the view updates require; a null event and every code other than
   * 11 are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveEvent(EventBusBean eventBusBean) {
    if (eventBusBean != null) {
      switch (eventBusBean.getCode()) {
        case 11:
          settleAccountInfo();
          break;
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    rvSelfPart.clearFocus();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in basicSetting, so a destroyed activity no longer receives
    // events.
    EventBusUtil.unregister(this);
  }
}
