/*
 * Shows one purchase order: its supplier, contact, total, number, times, receive state and order
 * lines. init shows the loading overlay and reads the id and source extras, which starts the
 * getPurchasingDetail request. The success callback appends the order lines to the list behind the
 * adapter, fills the text views and calls setState, and both callbacks hide the overlay. When
 * going back from an order opened with source "2", the purchase list reloads and
 * PurchasingActivity is started again.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.syrorio.garage.base.GarageApp;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.PurchasingDetailAdapter;
import com.syrorio.garage.mine.model.PurchaseLineListBean;
import com.syrorio.garage.mine.model.PurchasingDetailBean;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 采购单详情
 */
public class PurchasingDetailActivity extends BaseActivity {

    @BindView(R.id.tv_purchasing_state)
    TextView mState;
    @BindView(R.id.ll_complete_time)
    LinearLayout mLlCompleteTime;
    @BindView(R.id.iv_phone)
    ImageView mPhone;
    @BindView(R.id.tv_dealer_username)
    TextView mDealerUsername;
    @BindView(R.id.tv_dealer_name)
    TextView mDealerName;
    @BindView(R.id.phone_num)
    LinearLayout mPhoneNum;
    @BindView(R.id.rv_purchasing)
    RecyclerView mPurchasing;
    @BindView(R.id.tv_total_amount)
    TextView mTotalAmount;
    @BindView(R.id.tv_purchasing_num)
    TextView mPurchasingNum;
    @BindView(R.id.tv_detail_createTime)
    TextView mDetailCreateTime;
    @BindView(R.id.tv_complete_time)
    TextView mCompleteTime;
    @BindView(R.id.v_complete_time)
    View mVCompleteTime;

    /**
     * Supplier phone from the response; it stays null until the response arrives, and tapping the
     * phone row meanwhile shows the toast.
     */
    private String phone;
    /**
     * Backs detailAdapter. Lines from the response are appended to this list, which the adapter
     * reads directly.
     */
    private ArrayList<PurchaseLineListBean> dataLists;//采购单列表
    private PurchasingDetailAdapter detailAdapter;
    /**
     * PurchasingActivity opens this screen with "1"; only "2" triggers the reload in
     * onBackPressed.
     */
    private String source;//跳转来源

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchasing_detail;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Hidden again in either callback of interGetDetail, so a failed request still removes the
        // overlay.
        PageManager.showLoading(this, true);
        setToolBarTitle("采购单详情");
        intentData();
        dataLists = new ArrayList<>();
        mPurchasing.setNestedScrollingEnabled(false);
        mPurchasing.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new PurchasingDetailAdapter(R.layout.item_order_detail, dataLists);
        mPurchasing.setAdapter(detailAdapter);
    }

    /**
     * 获取采购单详情
     *
     * @param id
     */
    void interGetDetail(String id) {
        Call<ObjectResult<PurchasingDetailBean>> resultCall = HttpManager.getHttpService().getPurchasingDetail(id);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<PurchasingDetailBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<PurchasingDetailBean>> call, Response<ObjectResult<PurchasingDetailBean>> response) throws IOException {
                PurchasingDetailBean data = response.body().getData();

                List<PurchaseLineListBean> purchaseLineList = data.getPurchaseLineList();
                // Lines are appended, not replaced; init requests the detail once, so the list
                // starts empty.
                if (purchaseLineList.size() > 0) {
                    dataLists.addAll(purchaseLineList);
                }
                detailAdapter.notifyDataSetChanged();


                //供应商名称
                mDealerName.setText(!TextUtils.isEmpty(data.getSupplierName()) ? data.getSupplierName() : "");
                //供应商联系人
                if (ToolUtil.isStringNull(data.getSupplierContactName())) {
                    mDealerUsername.setVisibility(View.GONE);
                } else {
                    mDealerUsername.setVisibility(View.VISIBLE);
                    mDealerUsername.setText(data.getSupplierContactName());
                }
                //供应商联系方式
                phone = data.getSupplierContactPhone();
                // The phone icon's selected state marks whether a number exists; for example, an
                // empty phone leaves it unselected.
                mPhone.setSelected(!TextUtils.isEmpty(data.getSupplierContactPhone()));
                //总金额
                mTotalAmount.setText(!TextUtils.isEmpty(data.getOrderAmount()) ? "¥ " + ToolUtil.formatMoney(data.getOrderAmount()) : "");
                //采购单编号
                mPurchasingNum.setText(!TextUtils.isEmpty(data.getId()) ? data.getId() : "");
                //采购单创建时间、
                mDetailCreateTime.setText(!TextUtils.isEmpty(data.getCreatTime()) ? data.getCreatTime() : "");
                //采购单完成时间
                mCompleteTime.setText(!TextUtils.isEmpty(data.getArrivalTime()) ? data.getArrivalTime() : "");

                //state状态，给tv_purchasing_state添加不同背景和字体颜色
                int state = data.getReceiveStatus();
                // setState also shows or hides the completion time row, depending on the status.
                setState(state);
                // The overlay is hidden last, after every field has been filled.
                PageManager.showLoading(PurchasingDetailActivity.this, false);
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(PurchasingDetailActivity.this, false);
            }
        });
    }

    //state状态，给tv_purchasing_state添加不同背景和字体颜色
    void setState(int tag) {
        // Maps the receive status to a label, background and text colour. Status 0 hides the
        // completion time row and mVCompleteTime, while 1 and 2 show them; any other value leaves
        // the views as they were.
        if (tag == 0) {
            mState.setText("待收货");
            mState.setBackgroundResource(R.drawable.bg_dealer_day);
            mState.setTextColor(ContextCompat.getColor(GarageApp.getAppContext(), R.color.red2));

            mLlCompleteTime.setVisibility(View.GONE);
            mVCompleteTime.setVisibility(View.GONE);
        }
        if (tag == 1) {
            mState.setText("部分收货");
            mState.setBackgroundResource(R.drawable.bg_dealer_dow);
            mState.setTextColor(ContextCompat.getColor(GarageApp.getAppContext(), R.color.green1));

            mLlCompleteTime.setVisibility(View.VISIBLE);
            mVCompleteTime.setVisibility(View.VISIBLE);
        }
        if (tag == 2) {
            mState.setText("全部收货");
            mState.setBackgroundResource(R.drawable.bg_dealer_mouth);
            mState.setTextColor(ContextCompat.getColor(GarageApp.getAppContext(), R.color.blue1));

            mLlCompleteTime.setVisibility(View.VISIBLE);
            mVCompleteTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the phone row dials the stored supplier phone, or shows a toast when none has been
     * received.
     */
    @OnClick(R.id.phone_num)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(phone)) {
            DialogUtil.showDialDialog(PurchasingDetailActivity.this, phone);
        } else {
            ToastUtils.shortShow("暂无电话，请至供应商详情中添加");
        }
    }

    /**
     * 获取页面间传的值
     */
    private void intentData() {
        Intent intent = getIntent();
        // id goes straight into the request; PurchasingActivity supplies it from the clicked row's
        // getId().
        String id = intent.getStringExtra("id");
        source = intent.getStringExtra("source");
        interGetDetail(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and wires onViewClicked to phone_num.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. Event code 16 makes a registered
        // PurchasingActivity reload page 1, and a new PurchasingActivity is then started.
        if ("2".equals(source)) {
            EventBusUtil.postEvent(new EventBusBean<>(16));//返回
            startActivity(this, PurchasingActivity.class);
        }
    }


}
