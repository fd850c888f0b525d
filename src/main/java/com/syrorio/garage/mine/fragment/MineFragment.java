/*
 * Shows the store profile page. On view setup it loads a saved store detail from SpUtil, fills the
 * name, number, type and logo views, and keeps the record for the shop-info screen. It registers
 * with the event bus when its view is created and unregisters in onDestroy. In between, any event
 * carrying code 212 reloads the same saved record, so the header reflects later changes. Taps on
 * the bound rows go through one click handler that opens other activities or a dial dialog.
 */
package com.syrorio.garage.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseFragment;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.mine.activity.AboutUsActivity;
import com.syrorio.garage.mine.activity.CarManageActivity;
import com.syrorio.garage.mine.activity.DealerActivity;
import com.syrorio.garage.mine.activity.FeedBackActivity;
import com.syrorio.garage.mine.activity.InfoActivity;
import com.syrorio.garage.mine.activity.PurchasingActivity;
import com.syrorio.garage.mine.activity.SettingActivity;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.ImageLoader;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.widget.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment  {
    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.ll_car_management)
    LinearLayout mCar;
    @BindView(R.id.ll_feedback)
    LinearLayout mFeedback;
    @BindView(R.id.ll_about)
    LinearLayout mAbout;
    @BindView(R.id.tv_shop_name)
    TextView mName;
    @BindView(R.id.tv_shop_num)
    TextView mNum;
    @BindView(R.id.tv_shop_type)
    TextView mType;
    @BindView(R.id.iv_image)
    CircleImageView mIcon;
    @BindView(R.id.ll_dealer_management)
    LinearLayout mDealer;
    @BindView(R.id.ll_purchasing_management)
    LinearLayout mPurchasing;
    @BindView(R.id.ll_phone_service)
    LinearLayout mService;
    @BindView(R.id.rl_shop_info)
    RelativeLayout mShopInfo;
    Unbinder unbinder;
    /**
     * Last record loaded by setUserInfo. onViewClicked passes it as the "info" extra to
     * InfoActivity, so it stays null until init has run.
     */
    private StoreDetailBean data;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with the event bus before the view is returned, so receiveEvent can fire from
        // here until onDestroy unregisters.
        EventBusUtil.register(this);
        return inflater.inflate(R.layout.fragment_mine,null,false);

    }

    //在视图被创建后开始重新设置界面
    @Override
    public void init(View view, Bundle savedInstanceState) {
        setUserInfo();
    }

    /**
     * Reads the record stored under "personalDetail" and uses it without a null check, so a store
     * detail must already be saved under that key before the view is set up. An empty name shows
     * an empty string and an empty type hides the type view. The logo is requested from the image
     * host prefix joined with the stored url, with R.mipmap.ic_store_logo passed to ImageLoader.
     */
    private void setUserInfo() {
        StoreDetailBean personalDetail = SpUtil.getData("personalDetail", StoreDetailBean.class);
        data = personalDetail;
        mName.setText(TextUtils.isEmpty(personalDetail.getName()) ? "" : personalDetail.getName());
        mNum.setText(TextUtils.isEmpty(""+personalDetail.getId()) ? "" : ""+personalDetail.getId());
        mType.setText(TextUtils.isEmpty(personalDetail.getType()) ? "暂无门店类型" : personalDetail.getType());
        mType.setVisibility(TextUtils.isEmpty(personalDetail.getType()) ? View.GONE : View.VISIBLE);
        ImageLoader.showImage(getContext(), "https://img.garage.example/" + personalDetail.getUrl(), mIcon, R.mipmap.ic_store_logo);
    }

    /**
     * Runs on the main thread because it updates views. A null event is ignored, code 212 reloads
     * the stored detail, and every other code does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventBusBean eventBusBean) {
        if (eventBusBean == null) {
            return;
        }
        switch (eventBusBean.getCode()) {
            case 212:
                setUserInfo();
                break;
        }
    }

    @OnClick( {  R.id.ll_car_management ,   R.id.ll_feedback,
               R.id.ll_about, R.id.ll_dealer_management, R.id.ll_purchasing_management, R.id.ll_phone_service
            ,R.id.iv_setting,R.id.rl_shop_info})
    public void onViewClicked(View view) {
        // Each bound ID maps to one action. The shop-info row hands the cached record to
        // InfoActivity, the phone row opens a dial dialog, and the other rows open an activity
        // through the base fragment's startActivity helper. The default branch is reached by no
        // bound ID.
        switch (view.getId()) {
           case R.id.rl_shop_info:
                Intent intent = new Intent(getContext(),  InfoActivity.class);
                intent.putExtra("info",data);
                startActivity(intent);
                break;
            case R.id.ll_car_management:
                startActivity(getContext(), CarManageActivity.class);
                break;
            case R.id.iv_setting:
                startActivity(getContext(),SettingActivity.class);
                break;
            case R.id.ll_feedback:
                startActivity(getContext(),FeedBackActivity.class);
                break;
            case R.id.ll_about:
                startActivity(getContext(),AboutUsActivity.class);
                break;
            case R.id.ll_dealer_management:
                startActivity(getContext(),DealerActivity.class);
                break;
            case R.id.ll_purchasing_management:
                startActivity(getContext(),PurchasingActivity.class);
                break;
            case R.id.ll_phone_service:
                DialogUtil.showDialDialog(getContext(),"400-000-0000");
                break;
            default:
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in createView; without it the bus would keep holding this
        // fragment after it is destroyed.
        EventBusUtil.unregister(this);
    }
}
