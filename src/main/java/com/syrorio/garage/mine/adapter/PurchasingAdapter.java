/*
 * Binds purchase orders to list rows. Receive status picks a label and colour, creation time is
 * cut to its first ten characters, and the total amount is formatted with a yuan sign. Whether a
 * supplier phone exists picks the active or greyed phone button. The row and the phone button are
 * registered as child click targets.
 */
package com.syrorio.garage.mine.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.GarageApp;
import com.syrorio.garage.mine.model.PurchasingBean;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PurchasingAdapter extends BaseQuickAdapter<PurchasingBean, BaseViewHolder> {
    public PurchasingAdapter(@LayoutRes int layoutResId, @Nullable List<PurchasingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchasingBean item) {
        int tag = item.getReceiveStatus();
        TextView view = helper.getView(R.id.item_purchasing_type);
        //receiveStatus 收货状态0：待收货，1：部分收货，2：全部收货
        if (tag == 0) {
            view.setText("待收货");
            view.setBackgroundResource(R.drawable.bg_dealer_day);
            view.setTextColor(ContextCompat.getColor(GarageApp.getAppContext(), R.color.red2));
        }
        if (tag == 1) {
            view.setText("部分收货");
            view.setBackgroundResource(R.drawable.bg_dealer_dow);
            view.setTextColor(ContextCompat.getColor(GarageApp.getAppContext(), R.color.green1));
        }
        if (tag == 2) {
            view.setText("全部收货");
            view.setBackgroundResource(R.drawable.bg_dealer_mouth);
            view.setTextColor(ContextCompat.getColor(GarageApp.getAppContext(), R.color.blue1));
        }

        TextView time = helper.getView(R.id.item_purchasing_date);
        // Only emptiness is checked before taking the first ten characters, so a non-empty time
        // must be at least ten characters long.
        String timeText = !TextUtils.isEmpty(item.getCreateTime()) ?
                item.getCreateTime().substring(0, 10) : "";
        time.setText(timeText);

        TextView money = helper.getView(R.id.item_purchasing_money);
        // An empty amount shows nothing rather than a bare currency sign.
        String moneyText = !TextUtils.isEmpty(item.getTotalAmount()) ?
                "¥" + ToolUtil.formatMoney(item.getTotalAmount()) : "";
        money.setText(moneyText);

        TextView summary = helper.getView(R.id.item_purchasing_part);
        summary.setText(!TextUtils.isEmpty(item.getSummary()) ? item.getSummary() : "");

        LinearLayout mPhone = helper.getView(R.id.item_call_phone);
        ImageView mPhoneIcon = helper.getView(R.id.item_phone_icon);
        TextView mPhoneText = helper.getView(R.id.item_phone_text);
        String userPhone = item.getSupplierContactPhone();
        // An empty phone only restyles the button; its click is still registered below.
        if (TextUtils.isEmpty(userPhone)) {
            mPhone.setBackgroundResource(R.drawable.bg_home_no_item);
            mPhoneText.setTextColor(ContextCompat.getColor(mContext, R.color.gray3));
            mPhoneIcon.setImageResource(R.mipmap.ic_no_phone);
        } else {
            mPhone.setBackgroundResource(R.drawable.bg_home_yes_item);
            mPhoneText.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
            mPhoneIcon.setImageResource(R.mipmap.ic_phone);
        }


        helper.setText(R.id.item_purchasing_company, item.getSupplierCompanyName())
                .setText(R.id.item_purchasing_name, item.getSupplierContactName())
                .addOnClickListener(R.id.rl_item_view)
                .addOnClickListener(R.id.item_call_phone);
    }
}
