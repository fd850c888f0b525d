/*
 * Binds unsettled orders to list rows showing the date, car code, owner, optional car model,
 * total, and a call button styled by whether a phone number exists. Clicks on the row, the settle
 * button and the call button are registered, so the host's child click listener receives all
 * three.
 */
package com.syrorio.garage.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.home.model.PayWayInfo;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 未结算
 */

public class NotPaidAdapter extends BaseQuickAdapter<PayWayInfo,BaseViewHolder> {
    public NotPaidAdapter(@LayoutRes int layoutResId, @Nullable List<PayWayInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayInfo item) {
        String createTime = item.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // Keeps only the first ten characters of createTime. A non-empty value shorter than
            // ten characters makes substring throw StringIndexOutOfBoundsException.
            String substring = createTime.substring(0, 10);
            helper.setText(R.id.item_car_date, substring);
        }

        LinearLayout mPhone = helper.getView(R.id.item_call_phone);
        ImageView mPhoneIcon = helper.getView(R.id.item_phone_icon);
        TextView mPhoneText = helper.getView(R.id.item_phone_text);
        TextView mCarNum = helper.getView(R.id.item_car_model);
        String userPhone = item.getUserPhone();
        // An empty or null phone gets the grey background, grey text and no-phone icon; otherwise
        // the blue style and phone icon are used. Both branches set all three, so a recycled row
        // never keeps the other style.
        if (TextUtils.isEmpty(userPhone)) {
            mPhone.setBackgroundResource(R.drawable.bg_home_no_item);
            mPhoneText.setTextColor(ContextCompat.getColor(mContext, R.color.gray3));
            mPhoneIcon.setImageResource(R.mipmap.ic_no_phone);
        } else {
            mPhone.setBackgroundResource(R.drawable.bg_home_yes_item);
            mPhoneIcon.setImageResource(R.mipmap.ic_phone);
            mPhoneText.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
        }
        String carModel = item.getCarModel();
        // A missing car model removes the view with GONE instead of leaving a blank line. The
        // visible branch sets VISIBLE again for recycled rows.
        if (TextUtils.isEmpty(carModel)) {
            mCarNum.setVisibility(View.GONE);
        } else {
            mCarNum.setVisibility(View.VISIBLE);
            mCarNum.setText(carModel);
        }

        TextView mMoney = helper.getView(R.id.item_order_money);
        // A non-empty total goes through formatMoney after "¥ ". An empty or null total shows the
        // fixed " ¥ 0.00", which starts with a space.
        mMoney.setText(!TextUtils.isEmpty(item.getTotalAmount()) ? "¥ " + ToolUtil.formatMoney(item.getTotalAmount()) : " ¥ 0.00");

        helper.setText(R.id.item_car_num, item.getCarCode())
                .setText(R.id.item_owner_name, item.getUserName())
                .addOnClickListener(R.id.rl_item_view)
                .addOnClickListener(R.id.item_settle_accounts)
                .addOnClickListener(R.id.item_call_phone);
    }
}
