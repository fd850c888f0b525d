/*
 * Shows one supplier's details, fetched by the id in the intent, and lets the user edit and save
 * them. init starts the detail request and sets up the toolbar save button. The detail response
 * fills the text fields, selects a pay type and writes into the shared payType and cityInfo
 * objects; when its type is 2, editing is locked. Clicks on the pay-type views and the place
 * picker update those same two objects. The save button reads them with the field texts and posts
 * everything through interUpdate, which on success posts event bus code 15 and closes the page.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.http.ResultException;
import com.syrorio.garage.mine.listener.PlaceListener;
import com.syrorio.garage.mine.model.CityModel;
import com.syrorio.garage.mine.model.DealerDetailBean;
import com.syrorio.garage.mine.model.PayType;
import com.syrorio.garage.utils.DateUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 供应商列表详情
 */
public class DealerDetailActivity extends BaseActivity {

    @BindView(R.id.ll_dealer_name)
    LinearLayout mLlDealerName;
    @BindView(R.id.et_dealer_name)
    EditText mDealerName;//供应商名称

    @BindView(R.id.et_owner_name)
    EditText mName; //联系人姓名
    @BindView(R.id.et_owner_phone)
    EditText mPhone;// 联系人手机号
    /**
     * The two pay-type views act as one pair of toggles: the monthly view matches pay type 1 and
     * the daily view matches 0.
     */
    @BindView(R.id.tv_month_account)
    TextView mTvMonthAccount;//月结
    @BindView(R.id.tv_day_account)
    TextView mTvDayAccount;//日结
    @BindView(R.id.rl_pay_state)
    RelativeLayout mRLPayState;
    @BindView(R.id.tv_city)
    TextView mCity;  //省市区
    @BindView(R.id.et_address)
    EditText mAddress;//供应商地址

    /**
     * Read from the intent extra "id"; used both to fetch the details and as the "id" value in the
     * save body.
     */
    private String id; /**供应商id*/
    /**
     * Copied from the detail response. It stays 0 until that response arrives, so until then every
     * click handler treats the page as editable.
     */
    private int type;
    /**
     * The pay type sent on save. It is set from the detail response and by showPay.
     */
    private PayType payType;
    /**
     * Province, city and district sent on save. They are filled from the non-empty parts of the
     * detail response and from the place picker callbacks.
     */
    private CityModel cityInfo;
    private TextView rightBar;
    /**
     * The "type" extra as a string. It only sets the first visibility of the save button; the
     * detail response later sets it again from its own type.
     */
    private String iType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer_add;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This loading indicator is hidden by the detail request's callbacks, on success or on
        // error.
        PageManager.showLoading(this, true);
        // Both holders are created before the request so the response and the click handlers have
        // objects to write into.
        cityInfo = new CityModel();
        payType = new PayType();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        iType = intent.getStringExtra("type");
        // rightBar is assigned in initToolBar, and the detail onSuccess changes its visibility,
        // so it must be set before that response is handled.
        interGetDealerDetail(id);
        initToolBar();
    }

    private void initToolBar() {
        setToolBarTitle("供应商详情");
        rightBar = getTextRight();
        // Extra "type" equal to "2" starts with the save button hidden; any other value, including
        // none, shows it.
        if ("2".equals(iType)) {
            rightBar.setVisibility(View.GONE);
        } else {
            rightBar.setVisibility(View.VISIBLE);
        }
        rightBar.setText("保存");
        rightBar.setTextColor(ContextCompat.getColor(this, R.color.black1));
        rightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field texts are read at click time, so the current edits are sent. Pay type and
                // place come from the shared objects, not from the views.
                PageManager.showLoading(DealerDetailActivity.this, "保存中...", true);
                String eName = ToolUtil.getText(mName);
                String ePhone = ToolUtil.getText(mPhone);
                String eAddress = ToolUtil.getText(mAddress);
                String eDealerName = ToolUtil.getText(mDealerName);
                interUpdate(id, eDealerName, payType.getType(), eName, ePhone, cityInfo.getProvince(), cityInfo.getCity(), cityInfo.getDistrict(), eAddress);
            }
        });
    }

    /**
     * 经销商详情保存
     */
    void interUpdate(String id, String name, int payType, String contactName, String contactPhone, String province, String city, String district, String address) {
        // All values go into a flat string map; the int pay type becomes text by concatenation,
        // for example 1 becomes "1". fastjson turns the map into a JSON object, which is sent as a
        // UTF-8 JSON body to updataDealer.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("name", name);
        paramsMap.put("payType", payType + "");
        paramsMap.put("contactName", contactName);
        paramsMap.put("id", id);
        paramsMap.put("contactPhone", contactPhone);
        paramsMap.put("province", province);
        paramsMap.put("city", city);
        paramsMap.put("district", district);
        paramsMap.put("address", address);
        String jsonParams = JSON.toJSONString(paramsMap);
        TlogUtils.e("jsonParams=" + jsonParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult> resultCall = HttpManager.getHttpService().updataDealer(requestBody);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult>() {

            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                ObjectResult body = response.body();
                // Only result 0 counts as a save. That path posts event code 15, hides the loading
                // indicator, shows a toast and leaves through onBackPressed, which also closes the
                // keyboard.
                if (body.getResult() == 0) {
                    EventBusUtil.postEvent(new EventBusBean<>(15));
                    PageManager.showLoading(DealerDetailActivity.this, "保存中...", false);
                    ToastUtils.shortShow("保存成功");
                    onBackPressed();
                }
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(DealerDetailActivity.this, "保存中...", false);
                // The error is cast to ResultException to show its message.
                ToastUtils.shortShow(((ResultException) t).getMsg());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is closed after the normal back handling, using the decor view's window
        // token so the lookup does not depend on which field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 经销商详情
     */
    void interGetDealerDetail(String id) {
        // The response to this request drives the whole form; only result 0 fills it.
        Call<ObjectResult<DealerDetailBean>> resultCall = HttpManager.getHttpService().getDealerDetail(id);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<DealerDetailBean>>() {

            @Override
            public void onSuccess(Call<ObjectResult<DealerDetailBean>> call, Response<ObjectResult<DealerDetailBean>> response) throws IOException {
                // This hides the loading indicator that init showed.
                PageManager.showLoading(DealerDetailActivity.this, false);
                ObjectResult<DealerDetailBean> body = response.body();
                if (body.getResult() == 0) {
                    DealerDetailBean data = body.getData();
                    type = data.getType();
                    TlogUtils.e("type =" + type);
                    // Type 2 makes the text fields and the city view non-focusable and hides the
                    // save button; the pay and city clicks are blocked in onViewClicked. Any other
                    // type enables the name and pay views and shows the save button.
                    if (type == 2) {
                        mDealerName.setFocusable(false);
                        mName.setFocusable(false);
                        mPhone.setFocusable(false);
                        mCity.setFocusable(false);
                        mAddress.setFocusable(false);
                        rightBar.setVisibility(View.GONE);
                    } else {
                        mDealerName.setEnabled(true);
                        mTvMonthAccount.setEnabled(true);
                        mTvDayAccount.setEnabled(true);
                        rightBar.setVisibility(View.VISIBLE);
                    }
                    // "1" selects the monthly view and "0" the daily one, and the string is parsed
                    // into payType. For example, "1" gives monthly selected and payType 1. An
                    // empty value falls back to daily with 0. A non-numeric string would make
                    // parseInt throw NumberFormatException.
                    if (!TextUtils.isEmpty(data.getPayType())) {
                        mTvMonthAccount.setSelected("1".equals(data.getPayType()));
                        mTvDayAccount.setSelected("0".equals(data.getPayType()));
                        payType.setType(Integer.parseInt(data.getPayType()));
                    } else {
                        mTvMonthAccount.setSelected(false);
                        mTvDayAccount.setSelected(true);
                        payType.setType(0);
                    }

                    // Only non-empty parts are copied, so an empty part leaves cityInfo's current
                    // value in place.
                    if (!TextUtils.isEmpty(data.getProvince())) {
                        cityInfo.setProvince(data.getProvince());
                    }
                    if (!TextUtils.isEmpty(data.getCity())) {
                        cityInfo.setCity(data.getCity());
                    }
                    if (!TextUtils.isEmpty(data.getDistrict())) {
                        cityInfo.setDistrict(data.getDistrict());
                    }

                    // The first branch that matches sets the label. For example, province "A",
                    // empty city and district "B" shows just "A", because the province-only branch
                    // matches before the district one; "B" is still kept in cityInfo. With no
                    // parts at all, a gray prompt is shown.
                    if (!TextUtils.isEmpty(data.getProvince()) && !TextUtils.isEmpty(data.getCity()) && !TextUtils.isEmpty(data.getDistrict())) {
                        mCity.setText(data.getProvince() + " " + data.getCity() + " " + data.getDistrict());
                        mCity.setTextColor(ContextCompat.getColor(DealerDetailActivity.this, R.color.black3));
                    } else if (!TextUtils.isEmpty(data.getProvince()) && !TextUtils.isEmpty(data.getCity())) {
                        mCity.setText(data.getProvince() + " " + data.getCity());
                        mCity.setTextColor(ContextCompat.getColor(DealerDetailActivity.this, R.color.black3));
                    } else if (!TextUtils.isEmpty(data.getProvince())) {
                        mCity.setText(data.getProvince());
                        mCity.setTextColor(ContextCompat.getColor(DealerDetailActivity.this, R.color.black3));
                    } else if (!TextUtils.isEmpty(data.getCity())) {
                        mCity.setText(data.getCity());
                        mCity.setTextColor(ContextCompat.getColor(DealerDetailActivity.this, R.color.black3));
                    } else if (!TextUtils.isEmpty(data.getDistrict())) {
                        mCity.setText(data.getDistrict());
                        mCity.setTextColor(ContextCompat.getColor(DealerDetailActivity.this, R.color.black3));
                    } else {
                        mCity.setText("请选择您的城市区域");
                        mCity.setTextColor(ContextCompat.getColor(DealerDetailActivity.this, R.color.gray3));
                    }

                    // Null or empty values become an empty string in each field.
                    mDealerName.setText(!TextUtils.isEmpty(data.getName()) ? data.getName() : "");
                    mName.setText(!TextUtils.isEmpty(data.getContactName()) ? data.getContactName() : "");
                    mPhone.setText(!TextUtils.isEmpty(data.getContactPhone()) ? data.getContactPhone() : "");
                    mAddress.setText(!TextUtils.isEmpty(data.getAddress()) ? data.getAddress() : "");
                }
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(DealerDetailActivity.this, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate (BaseActivity) has already bound the views and run init; this binds again.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Stores the tag and selects exactly one view: tag 1 selects monthly, tag 0 selects daily.
     */
    void showPay(int tag) {
        payType.setType(tag);
        mTvMonthAccount.setSelected(tag == 1);
        mTvDayAccount.setSelected(tag == 0);
    }

    /**
     * One handler covers the pay toggles, the place picker and the text fields and rows. When type
     * is 2, each of these shows the not-editable toast. Otherwise only the pay and city ids act
     * here; the rest do nothing.
     */
    @OnClick({R.id.tv_day_account, R.id.ll_city_select, R.id.tv_month_account, R.id.et_dealer_name, R.id.et_owner_name, R.id.et_owner_phone, R.id.rl_pay_state, R.id.ll_dealer_out, R.id.et_address, R.id.ll_dealer_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month_account://月结
                if (type == 2) {
                    ToastUtils.shortShow("该信息不可编辑");
                } else {
                    mTvMonthAccount.setSelected(true);
                    showPay(1);
                }
                break;
            case R.id.tv_day_account://日结
                if (type == 2) {
                    ToastUtils.shortShow("该信息不可编辑");
                } else {
                    mTvDayAccount.setSelected(true);
                    showPay(0);
                }
                break;
            case R.id.rl_pay_state:
            case R.id.ll_dealer_name://供应商名称
            case R.id.ll_dealer_out:
            case R.id.et_address:
            case R.id.et_dealer_name:
            case R.id.et_owner_phone:
            case R.id.et_owner_name:
                if (type == 2) {
                    ToastUtils.shortShow("该信息不可编辑");
                }
                break;

            case R.id.ll_city_select: //选择省市区
                if (type == 2) {
                    ToastUtils.shortShow("该信息不可编辑");
                } else {
                    // The listener passed to DateUtil.setPlace writes each picked part into
                    // cityInfo, so a later save sends the picked place. It also shows the combined
                    // text in black1.
                    DateUtil.setPlace(this, new PlaceListener() {
                        @Override
                        public void setProvince(String province) {
                            cityInfo.setProvince(province);
                        }

                        @Override
                        public void setCity(String city) {
                            cityInfo.setCity(city);
                        }

                        @Override
                        public void setDistrict(String district) {
                            cityInfo.setDistrict(district);
                        }

                        @Override
                        public void setAllPlace(String allPlace) {
                            mCity.setText(allPlace);
                            mCity.setTextColor(ContextCompat.getColor(DealerDetailActivity.this, R.color.black1));
                        }
                    });
                }
                break;
        }
    }
}
