/*
 * Part-selection screen with two tabs of part-list fragments, a search entry and a create entry.
 * Search opens OsearchPartActivity with the car info, create opens OnewSelfPartActivity, and
 * confirm posts event code 26 and closes. Event code 28, posted by the search screen's confirm,
 * also closes this screen. Going back while Constant.orderPartList has entries clears that list
 * and the shared RECORD_ fields.
 */
package com.syrorio.garage.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.order.adapter.OrderVpAdapter;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.fragment.OdowPartFragment;
import com.syrorio.garage.order.fragment.OselfPartFragment;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择配件的列表
 */

public class OselectPartActivity extends BaseActivity {


    @BindView(R.id.tl_part)
    TabLayout mTlPart;
    @BindView(R.id.vp_part)
    ViewPager vpPart;
    @BindView(R.id.tv_search_hint)
    TextView tvSearchHint;

    private String[] tabTitles = {"自采件", "达欧配件"};
    private CarInfo carInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_parts;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initVpFragment();
        basicSetting();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so the code 28 handler is live while the
        // screen exists.
        EventBusUtil.register(this);
    }


    private void initVpFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        OselfPartFragment oselfPartFragment = new OselfPartFragment();
        OdowPartFragment odowPartFragment = new OdowPartFragment();
        fragmentList.add(oselfPartFragment);
        fragmentList.add(odowPartFragment);
        // Fragments and titles are passed as parallel lists; the tab layout takes its labels from
        // the adapter.
        OrderVpAdapter orderVpAdapter = new OrderVpAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        vpPart.setAdapter(orderVpAdapter);
        mTlPart.setupWithViewPager(vpPart);
    }


    private void basicSetting() {
        tvSearchHint.setText(getResources().getString(R.string.hint_part_search));
        // Used only to forward to the search screen.
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }


    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean eventBusBean) {
        if (null != eventBusBean) {
            switch (eventBusBean.getCode()) {
                // Closes this screen when the search screen confirms.
                case 28:
                    finish();
                    break;
            }
        }
    }


    @OnClick({R.id.go_back, R.id.ll_search, R.id.ll_create, R.id.tv_sure})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                // Routed through onBackPressed, so the toolbar back button gets the same clearing
                // of shared order state.
                onBackPressed();
                break;
            case R.id.ll_search:
                Intent intent = new Intent(this, OsearchPartActivity.class);
                intent.putExtra("carInfo", carInfo);
                startActivity(intent);
                break;
            case R.id.ll_create:
                Intent newPartIntent = new Intent(this, OnewSelfPartActivity.class);
                // Sets the extra "orderPurchase" to "1" for the create screen.
                newPartIntent.putExtra("orderPurchase", "1");
                startActivity(newPartIntent);
                break;
            case R.id.tv_sure:
                // Only 26 is posted here, unlike the search screen's confirm, which also posts 28.
                EventBusUtil.postEvent(new EventBusBean<>(26));
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Shared order state lives in static Constant fields, so it outlives this activity. A
        // non-empty part list means a selection is in progress; that selection is discarded and
        // all record fields are reset to "". With an empty list the fields are left as they are
        // and the default back handling runs.
        if (Constant.orderPartList.size() > 0) {
            Constant.orderPartList.clear();
            Constant.RECORD_MILEAGE = "";
            Constant.RECORD_ENTER_TIME = "";
            Constant.RECORD_NEXT_MAINTAIN_TIME = "";
            Constant.RECORD_DISCOUNT_MONEY = "";
            Constant.RECORD_RATE = "";
            Constant.RECORD_SUGGEST = "";
            finish();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
