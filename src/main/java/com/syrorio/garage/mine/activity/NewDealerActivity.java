/*
 * Collects a new supplier's name, contact, phone, region, address and pay type, and creates the
 * supplier on the server with one JSON POST through HttpManager. init installs the toolbar save
 * button and sets up the state and region holders, with the month account preselected. The region
 * picker and the two pay toggles write into cityInfo and state, and the save handler reads both
 * when it calls interCreate. On result code 0 the screen posts event 15. If it was started with
 * source "2" it also opens the part-selection screen with the new supplier, and then it goes back.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.listener.PlaceListener;
import com.syrorio.garage.mine.model.CityModel;
import com.syrorio.garage.mine.model.DealerIntro;
import com.syrorio.garage.order.bean.IdBean;
import com.syrorio.garage.utils.DateUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class NewDealerActivity extends BaseActivity {

    @BindView(R.id.et_dealer_name)
    EditText mDealerName;
    @BindView(R.id.et_owner_name)
    EditText mName;
    @BindView(R.id.et_owner_phone)
    EditText mPhone;
    @BindView(R.id.tv_city)
    TextView mCity;
    @BindView(R.id.et_address)
    EditText mAddress;
    @BindView(R.id.tv_day_account)
    TextView mTvDayAccount;
    @BindView(R.id.tv_month_account)
    TextView mTvMonthAccount;

    @BindView(R.id.tv_toolbar_right)
    TextView mToolbarRight;

    /**
     * Region chosen in the picker; it starts as a fresh CityModel and the PlaceListener callbacks
     * fill it one part at a time.
     */
    private CityModel cityInfo;
    /**
     * Value of the "source" intent extra. Only "2" changes behaviour, adding the jump to
     * PselectSelfPartActivity after a save; it is null when the extra is absent, which the
     * "2".equals check tolerates.
     */
    private String source;
    /**
     * Holds the pay type chosen by the two toggles: 0 for the day account, 1 for the month
     * account.
     */
    private State state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer_add;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Toolbar set-up runs before initData, but the listener it installs reads state and
        // cityInfo only when tapped, by which time initData has created them.
        setTitle();
        initData();
    }

    /**
     * 拿数据
     */
    private void initData() {
        source = getIntent().getStringExtra("source");

        state = new State();
        cityInfo = new CityModel();
        // The month account is selected by default, so payType is sent as "1" unless the user taps
        // the day toggle.
        showPay(1);
    }

    private void setTitle() {
        setToolBarTitle("新建供应商");
        TextView rightBar = getTextRight();
        rightBar.setVisibility(View.VISIBLE);
        rightBar.setText("保存");
        rightBar.setTextColor(ContextCompat.getColor(this, R.color.black1));
        rightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验数据
                String eDealerName = ToolUtil.getText(mDealerName);
                String ePhone = ToolUtil.getText(mPhone);
                // Only the supplier name is required: an empty name stops here with a toast, while
                // an empty phone goes on to the same interCreate call as a filled one.
                if (TextUtils.isEmpty(eDealerName)) {
                    ToastUtils.shortShow("供应商名称不可为空");
                } else if (!TextUtils.isEmpty(ePhone)) {
                    // The pay type is turned into text by string concatenation, so tag 0 is sent
                    // as "0" and tag 1 as "1".
                    String eName = ToolUtil.getText(mName);
                    String eAddress = ToolUtil.getText(mAddress);
                    //创建接口
                    interCreate(eDealerName, eName, ePhone, cityInfo.getProvince(),
                            cityInfo.getCity(), cityInfo.getDistrict(), eAddress, "" + state.getTag());
                } else {
                    String eName = ToolUtil.getText(mName);
                    String eAddress = ToolUtil.getText(mAddress);
                    //创建接口
                    interCreate(eDealerName, eName, ePhone, cityInfo.getProvince(),
                            cityInfo.getCity(), cityInfo.getDistrict(), eAddress, "" + state.getTag());
                }
            }
        });
    }

    /**
     * Stores the pay type and sets the toggles so that tag 1 selects only the month view and tag 0
     * selects only the day view; any other value leaves neither selected.
     */
    void showPay(int tag) {
        state.setTag(tag);
        mTvMonthAccount.setSelected(tag == 1);
        mTvDayAccount.setSelected(tag == 0);
    }

    @OnClick({R.id.ll_city_select, R.id.tv_day_account, R.id.tv_month_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_city_select:
                // The picker reports province, city and district separately into cityInfo, plus
                // the joined text for display; only the display callback also switches the text
                // colour to black1.
                if (ToolUtil.noDoubleClick()) {
                    //所选省市区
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
                            mCity.setTextColor(ContextCompat.getColor(NewDealerActivity.this, R.color.black1));
                        }
                    });
                }
                break;
            case R.id.tv_day_account:
                showPay(0);
                break;
            case R.id.tv_month_account:
                showPay(1);
                break;

        }
    }

    /*创建供应商接口*/
    void interCreate(String name, String contactName, String contactPhone, String province, String city,
                     String district, String address, String payType) {
        //创建map
        HashMap<String, String> map = new HashMap<>();
        // Every value is sent as a string, payType included. With fastjson's default settings,
        // keys whose value is null are left out of the JSON text.
        map.put("name", name);
        map.put("contactName", contactName);
        map.put("contactPhone", contactPhone);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("address", address);
        map.put("payType", payType);
        //map转Json
        String data = JSON.toJSONString(map);
        TlogUtils.e("data =" + data);
        // The charset in the media type tells OkHttp how to encode the JSON string into the
        // request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , data);
        Call<ObjectResult<IdBean>> call = HttpManager.getHttpService().createDealer(body);
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ObjectResult<IdBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<IdBean>> call, Response<ObjectResult<IdBean>> response) throws IOException {
                ObjectResult<IdBean> resultBody = response.body();
                IdBean resultData = resultBody.getData();
                // Only result code 0 counts as created; the rest of this block runs just in that
                // case.
                if (resultBody.getResult() == 0) {//创建成功  发送通知
                    ToastUtils.shortShow("保存成功");
                    EventBusUtil.postEvent(new EventBusBean<>(15));
                    // In this flow a DealerIntro is built from the new server id and the entered
                    // values and passed to PselectSelfPartActivity. The address is the four parts
                    // joined with no separator, so "广东省" + "深圳市" + "南山区" + "科技路1号" becomes
                    // "广东省深圳市南山区科技路1号"; a region never picked adds nothing.
                    if ("2".equals(source)) {
                        Intent intent = new Intent(NewDealerActivity.this, PselectSelfPartActivity.class);
                        DealerIntro dealerIntro = new DealerIntro();
                        dealerIntro.setId(resultData.getSupplierId());
                        dealerIntro.setName(name);
                        dealerIntro.setContactName(contactName);
                        dealerIntro.setContactPhone(contactPhone);
                        dealerIntro.setAddress(ToolUtil.removeNull(province) + ToolUtil.removeNull(city)
                                + ToolUtil.removeNull(district) + address);
                        intent.putExtra("dealerIntro", dealerIntro);
                        startActivity(intent);
                    }

                    // Goes back through the overridden onBackPressed, which also hides the
                    // keyboard. It runs after startActivity, so the part-selection screen has
                    // already been launched.
                    onBackPressed();
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the keyboard is hidden using the decor view's
        // window token, which does not depend on which field had focus.
        super.onBackPressed();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Mutable holder for the pay-type tag, written by showPay and read when saving.
     */
    class State {
        public int tag;

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}
