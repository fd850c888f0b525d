/*
 * Shows one repair work order. init reads the order id, source and state from the launching
 * intent, sets which action buttons show, and starts interGetData. Its success callback fills the
 * car, maintenance, parts, labour, bill and time sections and hides each section that has no data.
 * The loaded order and its car are kept in fields so the click handler can dial the owner, hand
 * the order to OselectService for editing, or cancel it through interCancel after a confirm
 * dialog. While alive, each page sits in the shared Constant.orderActivityList, and a back press
 * finishes every listed page.
 */
package com.syrorio.garage.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.home.adapter.DowPartAdapter;
import com.syrorio.garage.home.adapter.WorkInfoAdapter;
import com.syrorio.garage.home.model.BillBean;
import com.syrorio.garage.home.model.CarBean;
import com.syrorio.garage.home.model.MaintenanceBean;
import com.syrorio.garage.home.model.OrderDetailModel;
import com.syrorio.garage.home.model.ServiceInfoBean;
import com.syrorio.garage.home.model.ServiceOwnProductListBean;
import com.syrorio.garage.home.model.ServiceTaskListBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.http.ResultException;
import com.syrorio.garage.order.activity.OselectService;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.ImageLoader;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.syrorio.garage.widget.CarDialog;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 订单详情页面
 **/

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_car_icon)
    ImageView mIncludeCarIcon;
    @BindView(R.id.tv_carnum_username)
    TextView mIncludeCarNum;
    @BindView(R.id.tv_car_model)
    TextView mCarModel;
    @BindView(R.id.tv_detail_maintainMileage)
    TextView mMaintainMileage;
    @BindView(R.id.tv_detail_maintainTime)
    TextView mMaintainTime;
    @BindView(R.id.ll_detail_maintainMileage)
    LinearLayout mLLMaintainMileage;
    @BindView(R.id.ll_detail_maintainTime)
    LinearLayout mLlDetailMaintainTime;
    @BindView(R.id.rv_dow_part)
    RecyclerView mDowPart;
    @BindView(R.id.rv_other_part)
    RecyclerView mOtherPart;
    @BindView(R.id.tv_detail_payTime)
    TextView mPayTime;
    @BindView(R.id.tv_detail_remark)
    TextView mRemark;
    @BindView(R.id.rv_detail_work)
    RecyclerView mRvDetailWork;
    @BindView(R.id.tv_detail_createTime)
    TextView mCreateTime;
    @BindView(R.id.v_order_state_view)
    View mStateView;
    @BindView(R.id.ll_destroy_order)
    LinearLayout mDestroyOrder;
    @BindView(R.id.ll_updata_order)
    LinearLayout mUpdataOrder;
    @BindView(R.id.tv_detail_taskId)
    TextView mTaskId;
    @BindView(R.id.tv_detail_nextUpkeepTime)
    TextView mNextUpkeepTime;
    @BindView(R.id.tv_detail_totalAmount)
    TextView mTotalAmount;
    @BindView(R.id.ll_detail_nextUpkeepTime)
    LinearLayout mLlDetaiNextUpkeepTime;
    @BindView(R.id.ll_detail_part)
    LinearLayout mDetailPart;
    @BindView(R.id.ll_detail_part_dow)
    LinearLayout mDetailPartDow;
    @BindView(R.id.ll_detail_part_other)
    LinearLayout mDetailPartOther;
    @BindView(R.id.ll_detail_work)
    LinearLayout mLlDetailWork;
    @BindView(R.id.ll_detail_remark)
    LinearLayout mLlRemark;
    @BindView(R.id.v_detail_view)
    View mView;
    @BindView(R.id.ll_detail_workAmount)
    LinearLayout mLlWorkAmount;
    @BindView(R.id.tv_detail_taskFee)
    TextView mTaskFee;
    @BindView(R.id.tv_detail_productAmount)
    TextView mProductAmount;
    @BindView(R.id.ll_detail_productAmount)
    LinearLayout mLlProductAmount;
    @BindView(R.id.tv_detail_garageDiscountAmount)
    TextView mGarageDiscountAmount;
    @BindView(R.id.ll_detail_garageDiscountAmount)
    LinearLayout mLlDiscountAmount;
    @BindView(R.id.tv_detail_practicalPrice)
    TextView mPracticalPrice;
    @BindView(R.id.tv_detail_rate)
    TextView mRate;
    @BindView(R.id.tv_detail_rate_price)
    TextView mRatePrice;
    @BindView(R.id.ll_upkeep_info)
    LinearLayout mUpkeepInfo;
    @BindView(R.id.ll_detail_rate)
    LinearLayout mLlDetailRate;
    @BindView(R.id.ll_pay_time)
    LinearLayout mLlPayTime;
    @BindView(R.id.v_pay_time)
    View vPayTime;
    @BindView(R.id.iv_phone)
    View ivPhone;
    @BindView(R.id.iv_right_arrow)
    View ivRightArrow;
    /**
     * Looked up with findViewById rather than bound; it is visible only when the own-product list
     * is non-empty.
     */
    private View mOrderView;
    /**
     * Set from the detail response and null until the first load succeeds; the modify click passes
     * it whole to the edit screen.
     */
    private OrderDetailModel data;
    /**
     * Car of the loaded order; the phone click opens the dial dialog only once this is non-null.
     */
    private CarBean car;
    /**
     * Order id from the intent, used for the detail fetch, for the cancel request and as orderId
     * for the edit screen.
     */
    private String id;
    /**
     * When it equals "2", a back press also posts event 18 and opens MainActivity.
     */
    private String source;
    private String userPhone;
    /**
     * Decides in init whether the state strip and the modify button are shown.
     */
    private String orderState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_part_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Every opened detail page is added to the shared list that onBackPressed walks, and leaves
        // it in onDestroy.
        Constant.orderActivityList.add(this);
        // The loading indicator stays on until one of interGetData's two callbacks turns it off.
        PageManager.showLoading(this, true);
        mOrderView = findViewById(R.id.v_order_view);
        setToolBarTitle("工单详情");
        ivRightArrow.setVisibility(View.GONE);
        ivPhone.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("id");
        source = getIntent().getStringExtra("source");
        orderState = getIntent().getStringExtra("orderState");
        // Only "0" shows the state strip and the modify button. Any other value, including null
        // when the extra is absent, hides them, while the cancel button is shown in both branches.
        if ("0".equals(orderState)) {
            mStateView.setVisibility(View.VISIBLE);
            mUpdataOrder.setVisibility(View.VISIBLE);
            mDestroyOrder.setVisibility(View.VISIBLE);
        }else{
            mStateView.setVisibility(View.GONE);
            mUpdataOrder.setVisibility(View.GONE);
            mDestroyOrder.setVisibility(View.VISIBLE);
        }
        interGetData(id);
        // The three lists have nested scrolling turned off so they do not run their own nested
        // scrolling inside the page.
        mDowPart.setNestedScrollingEnabled(false);
        mOtherPart.setNestedScrollingEnabled(false);
        mRvDetailWork.setNestedScrollingEnabled(false);
    }

    /**
     * Requests the order detail by id and, on success, fills each section in turn. It hides a
     * section's header and list when its data is empty, so every visibility here is set from the
     * response alone.
     */
    void interGetData(String id) {
        Call<ObjectResult<OrderDetailModel>> resultCall = HttpManager.getHttpService().getOrderDetailApp(id);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<OrderDetailModel>>() {
            @Override
            public void onSuccess(Call<ObjectResult<OrderDetailModel>> call, Response<ObjectResult<OrderDetailModel>> response) throws IOException {
                // The body, car, bill, maintenance and serviceInfo must all be non-null, since
                // each is read without a check.
                data = response.body().getData();
                car = data.getCar();
                BillBean bill = data.getBill();
                MaintenanceBean maintenance = data.getMaintenance();
                String remark = data.getRemark();
                ServiceInfoBean serviceInfo = data.getServiceInfo();

                ImageLoader.showCircle(OrderDetailActivity.this, car.getUrl(), mIncludeCarIcon, R.mipmap.placeholder_brand);

                // The plate-and-name line is set only when the plate code is non-empty; otherwise
                // the view keeps its layout text.
                if (!TextUtils.isEmpty(car.getCode())) {
                    mIncludeCarNum.setText(String.format("%s %s", car.getCode(), ToolUtil.removeNull(car.getName())));
                }
                // Model text that is blank once trimmed hides the model row.
                if (ToolUtil.isStringNull(ToolUtil.removeNull(car.getModel()).trim())) {
                    mCarModel.setVisibility(View.GONE);
                } else {
                    mCarModel.setVisibility(View.VISIBLE);
                    mCarModel.setText(car.getModel());
                }

                userPhone = car.getPhone();
                // The selected state only marks whether a phone number exists; the click handler
                // reads car.getPhone again.
                ivPhone.setSelected(!ToolUtil.isStringNull(userPhone));

                // The mileage row and the mView divider are shown and hidden together; the value
                // gets a " km" suffix, so "12000" shows as "12000 km".
                if (!TextUtils.isEmpty(maintenance.getMaintainMileage())) {
                    mLLMaintainMileage.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.VISIBLE);
                    mMaintainMileage.setText(String.format("%s km", maintenance.getMaintainMileage()));
                } else {
                    mLLMaintainMileage.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                }
                String maintainDate = maintenance.getMaintainDate();
                // Only the first ten characters of a non-empty date are shown, dropping anything
                // after them.
                mMaintainTime.setText(!TextUtils.isEmpty(maintainDate) ? maintainDate.substring(0, 10) : "");
                mLlDetailMaintainTime.setVisibility(!TextUtils.isEmpty(maintainDate) ? View.VISIBLE : View.GONE);
                String nextMaintainDate = maintenance.getNextMaintainDate();
                mNextUpkeepTime.setText(!TextUtils.isEmpty(nextMaintainDate) ? nextMaintainDate.substring(0, 10) : "");
                mLlDetaiNextUpkeepTime.setVisibility(!TextUtils.isEmpty(nextMaintainDate) ? View.VISIBLE : View.GONE);
                // The whole upkeep block is hidden only when the mileage and both dates are all
                // empty. It is never set visible here, so otherwise it keeps its layout
                // visibility.
                if (TextUtils.isEmpty(maintainDate) && TextUtils.isEmpty(nextMaintainDate) && TextUtils.isEmpty(maintenance.getMaintainMileage())) {
                    mUpkeepInfo.setVisibility(View.GONE);
                }
                List<ServiceOwnProductListBean> serviceDowProductList = data.getServiceDowProductList();
                // An empty list hides both its header row and its RecyclerView; a non-empty one
                // gets a vertical layout manager and a DowPartAdapter.
                if (serviceDowProductList.size() > 0) {
                    mDowPart.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
                    DowPartAdapter dowPartAdapter = new DowPartAdapter(R.layout.item_order_detail, serviceDowProductList);
                    mDowPart.setAdapter(dowPartAdapter);
                } else {
                    mDetailPartDow.setVisibility(View.GONE);
                    mDowPart.setVisibility(View.GONE);
                }
                List<ServiceOwnProductListBean> serviceOwnProductList = data.getServiceOwnProductList();
                // Same pattern as the list above, and mOrderView follows this list's visibility.
                if (serviceOwnProductList.size() > 0) {
                    mOtherPart.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
                    DowPartAdapter ownPartAdapter = new DowPartAdapter(R.layout.item_order_detail, serviceOwnProductList);
                    mOtherPart.setAdapter(ownPartAdapter);
                    mOrderView.setVisibility(View.VISIBLE);
                } else {
                    mDetailPartOther.setVisibility(View.GONE);
                    mOtherPart.setVisibility(View.GONE);
                    mOrderView.setVisibility(View.GONE);
                }
                // Labour items use WorkInfoAdapter with their own item layout; an empty list hides
                // the labour header and list.
                List<ServiceTaskListBean> serviceTaskList = data.getServiceTaskList();
                if (serviceTaskList.size() > 0) {
                    mRvDetailWork.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
                    WorkInfoAdapter workAdapter = new WorkInfoAdapter(R.layout.item_detail_work, serviceTaskList);
                    mRvDetailWork.setAdapter(workAdapter);
                } else {
                    mLlDetailWork.setVisibility(View.GONE);
                    mRvDetailWork.setVisibility(View.GONE);
                }
                // The outer parts container is hidden only when both product lists are empty; if
                // either has items it stays.
                if (serviceDowProductList.size() < 1 && serviceOwnProductList.size() < 1) {
                    mDetailPart.setVisibility(View.GONE);
                }

                // The product amount and the discount fall back to "¥ 0.00" when empty, while the
                // total, labour and paid amounts always go through formatMoney.
                mProductAmount.setText(!TextUtils.isEmpty(bill.getProductAmount()) ? String.format("\u00A5 %s", ToolUtil.formatMoney(bill.getProductAmount())) : "\u00A5 0.00");
                mTotalAmount.setText(String.format("\u00A5 %s", ToolUtil.formatMoney(bill.getTotalAmount())));
                mTaskFee.setText(String.format("\u00A5 %s", ToolUtil.formatMoney(bill.getTaskAmount())));
                mGarageDiscountAmount.setText(!TextUtils.isEmpty(bill.getDiscountAmount()) ? "\u00A5 " + ToolUtil.formatMoney(bill.getDiscountAmount()) : "\u00A5 0.00");
                mPracticalPrice.setText(String.format("\u00A5 %s", ToolUtil.formatMoney(bill.getPaidAmount())));

                mRate.setText(!TextUtils.isEmpty(bill.getTaxRate()) ? bill.getTaxRate() : "");
                // A present tax amount is shown in brackets after 含税, while an empty one shows "¥
                // 0.00" with no brackets.
                mRatePrice.setText(!TextUtils.isEmpty(bill.getTaxAmount()) ? "[含税:\u00A5 " + ToolUtil.formatMoney(bill.getTaxAmount()) + "]" : "\u00A5 0.00");
                //备注
                if (!TextUtils.isEmpty(remark)) {
                    mRemark.setText(remark);
                    mLlRemark.setVisibility(View.VISIBLE);
                } else {
                    mLlRemark.setVisibility(View.GONE);
                }
                //工单号
                mTaskId.setText(serviceInfo.getId());
                String createTime = serviceInfo.getCreateTime();
                mCreateTime.setText(TextUtils.isEmpty(createTime) ? "" : createTime);
                String payTime = serviceInfo.getPayTime();
                // The pay-time row and its vPayTime divider are visible only when the pay time is
                // non-empty.
                mLlPayTime.setVisibility(!TextUtils.isEmpty(payTime) ? View.VISIBLE : View.GONE);
                vPayTime.setVisibility(!TextUtils.isEmpty(payTime) ? View.VISIBLE : View.GONE);
                mPayTime.setText(TextUtils.isEmpty(payTime) ? "" : payTime);
                // The loading indicator is cleared last, after every section has been filled.
                PageManager.showLoading(OrderDetailActivity.this, false);
            }

            @Override
            public void onError(Throwable t) {
                // On failure only the loading indicator is cleared, and all views keep their
                // layout defaults.
                PageManager.showLoading(OrderDetailActivity.this, false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this page before the source check and the loop below run.
        super.onBackPressed();
        if ("2".equals(source)) {
            EventBusUtil.postEvent(new EventBusBean<>(18));
            startActivity(this, MainActivity.class);
        }
        // Finishes every page in the shared list that is not already finishing, so one back press
        // closes all open detail pages. Entries are removed only in onDestroy, which finish does
        // not run immediately, so the list size holds during the loop.
        for (int i = 0; i < Constant.orderActivityList.size(); i++) {
            if (!Constant.orderActivityList.get(i).isFinishing()) {
                Constant.orderActivityList.get(i).finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the page here stops the shared list from keeping destroyed pages.
        Constant.orderActivityList.remove(this);
    }

    @OnClick({R.id.iv_phone, R.id.ll_updata_order, R.id.ll_destroy_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
                // car stays null until the detail loads, so a tap before then does nothing.
                if (car != null) {
                    String phone = car.getPhone();
                    DialogUtil.showDialDialog(this, phone);
                }
                break;
            //点击修改工单
            case R.id.ll_updata_order:
                // The edit screen gets the loaded model, this order id, from "2" and existCarId
                // true.
                Intent in = new Intent(this, OselectService.class);
                in.putExtra("orderDetailModel", data);
                in.putExtra("orderId", id);
                in.putExtra("from", "2");
                in.putExtra("existCarId", true);
                startActivity(in);
                break;
            //点击废弃工单
            case R.id.ll_destroy_order:
                // The cancel request is sent only after the user confirms in the dialog.
                DialogUtil.showDialog(this, "确认作废此工单吗？", new CarDialog.OnSureClickListener() {
                    @Override
                    public void sureClick() {
                        interCancel(id);
                    }
                });
                break;
        }
    }

    /**
     * Sends the cancel request for this order id. On success it notifies other screens, shows a
     * toast and closes every listed detail page through onBackPressed, while on error it shows the
     * message carried by the exception.
     */
    void interCancel(String id) {
        Call<ObjectResult> resultCall = HttpManager.getHttpService().cancelOrder(id);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult>() {
            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                ObjectResult body = response.body();
                // Only a result of 0 reaches here; any other result goes to onError.
                if (body.getResult() == 0) {
                    // Event 38 is posted before the pages close, then onBackPressed runs the same
                    // closing path as a manual back press.
                    EventBusUtil.postEvent(new EventBusBean<>(38));
                    ToastUtils.shortShow("工单作废成功");
                    onBackPressed();
                }
            }

            @Override
            public void onError(Throwable t) {
                // The error is cast to ResultException before it is logged and shown.
                ResultException resultException = (ResultException)t;
                TlogUtils.e("resultException ="+resultException);
                ToastUtils.shortShow(resultException.getMsg());
            }
        });
    }
}
