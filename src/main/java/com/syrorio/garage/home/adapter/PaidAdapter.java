/*
 * Binds settled orders to list rows using the same view ids as the unsettled list. Each row shows
 * the date, car code, owner, optional car model, total, and a call button styled by whether a
 * phone number exists. Only the row and the call button are registered for child clicks; there is
 * no settle action.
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

public class PaidAdapter extends BaseQuickAdapter<PayWayInfo, BaseViewHolder> {
    public PaidAdapter(@LayoutRes int layoutResId, @Nullable List<PayWayInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayInfo item) {
        String createTime = item.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // Shows the first ten characters of createTime. A non-empty value shorter than ten
            // characters makes substring throw StringIndexOutOfBoundsException.
            String substring = createTime.substring(0, 10);
            helper.setText(R.id.item_car_date, substring);
        }

        LinearLayout mPhone = helper.getView(R.id.item_call_phone);
        ImageView mPhoneIcon = helper.getView(R.id.item_phone_icon);
        TextView mPhoneText = helper.getView(R.id.item_phone_text);
        TextView mCarNum = helper.getView(R.id.item_car_model);
        String userPhone = item.getUserPhone();
        // An empty or null phone gets the grey background, grey text and no-phone icon; otherwise
        // the blue style and phone icon are used. Each branch sets every styled property, so
        // recycled rows are fully restyled.
        if (TextUtils.isEmpty(userPhone)) {
            mPhone.setClickable(false);
            mPhone.setBackgroundResource(R.drawable.bg_home_no_item);
            mPhoneText.setTextColor(ContextCompat.getColor(mContext, R.color.gray3));
            mPhoneIcon.setImageResource(R.mipmap.ic_no_phone);
        } else {
            mPhone.setClickable(true);
            mPhone.setBackgroundResource(R.drawable.bg_home_yes_item);
            mPhoneIcon.setImageResource(R.mipmap.ic_phone);
            mPhoneText.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
        }
        String carModel = item.getCarModel();
        // When there is no car model the view is GONE, so the row collapses. Otherwise it is made
        // visible again before its text is set.
        if (TextUtils.isEmpty(carModel)) {
            mCarNum.setVisibility(View.GONE);
        } else {
            mCarNum.setVisibility(View.VISIBLE);
            mCarNum.setText(carModel);
        }

        TextView mMoney = helper.getView(R.id.item_order_money);
        // A non-empty total is formatted with formatMoney after "¥ ". An empty or null total shows
        // " ¥ 0.00", which has a leading space.
        mMoney.setText(!TextUtils.isEmpty(item.getTotalAmount()) ? "¥ " + ToolUtil.formatMoney(item.getTotalAmount()) : " ¥ 0.00");

        // Clicks on rl_item_view and item_call_phone reach the host through the adapter's child
        // click listener.
        helper.setText(R.id.item_car_num, item.getCarCode())
                .setText(R.id.item_owner_name, item.getUserName())
                .addOnClickListener(R.id.rl_item_view)
                .addOnClickListener(R.id.item_call_phone);
    }
}
