/*
 * Binds dealer records to list rows, turning codes on each record into labels and styles. The
 * record's type decides whether a badge appears, and its statement type picks one of two
 * settlement labels. Whether a contact phone exists picks the active or greyed phone button. The
 * row and its phone button are registered as child click targets, so taps go to the adapter's
 * child-click listener.
 */
package com.syrorio.garage.mine.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.GarageApp;
import com.syrorio.garage.mine.model.DealerInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DealerAdapter extends BaseQuickAdapter<DealerInfo, BaseViewHolder> {

    public DealerAdapter(@LayoutRes int layoutResId, @Nullable List<DealerInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealerInfo item) {
        int tag = item.getType();
        int type = item.getStatementType();
        TextView tagView = helper.getView(R.id.item_dealer_dow);
        TextView typeView = helper.getView(R.id.item_dealer_type);
        // Only type 2 shows the badge; the else branch hides it again so that a recycled row that
        // showed it for another dealer does not keep it.
        if (tag == 2) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("示例");
        } else {
            tagView.setVisibility(View.GONE);
        }

        // Statement type 0 gets the first label and red styling, and any other value, not only 1,
        // falls to the second.
        if (type == 0) {
            typeView.setBackgroundResource(R.drawable.bg_dealer_day);
            typeView.setTextColor(ContextCompat.getColor(GarageApp.getAppContext(), R.color.red2));
            typeView.setText("现结");
        } else {
            typeView.setBackgroundResource(R.drawable.bg_dealer_mouth);
            typeView.setTextColor(ContextCompat.getColor(GarageApp.getAppContext(), R.color.blue1));
            typeView.setText("月结");
        }

        LinearLayout mPhone = helper.getView(R.id.item_call_phone);
        ImageView mPhoneIcon = helper.getView(R.id.item_phone_icon);
        TextView mPhoneText = helper.getView(R.id.item_phone_text);
        String userPhone = item.getContactPhone();
        // An empty or null phone only changes the button's look; its click listener is still added
        // below, so whatever receives that click must check the number itself.
        if (TextUtils.isEmpty(userPhone)) {
            mPhone.setBackgroundResource(R.drawable.bg_home_no_item);
            mPhoneIcon.setImageResource(R.mipmap.ic_no_phone);
            mPhoneText.setTextColor(ContextCompat.getColor(mContext, R.color.gray3));
        } else {
            mPhone.setBackgroundResource(R.drawable.bg_home_yes_item);
            mPhoneIcon.setImageResource(R.mipmap.ic_phone);
            mPhoneText.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
        }

        String province = item.getProvince();
        String city = item.getCity();
        String district = item.getDistrict();

        // Province and city carry a trailing space only when present, so the adjacent views read
        // as one line: for province A, no city and district C the texts are "A ", "" and "C".
        helper.setText(R.id.item_dealer_province, !TextUtils.isEmpty(province) ? item.getProvince() + " " : "")
                .setText(R.id.item_dealer_city, !TextUtils.isEmpty(city) ? item.getCity() + " " : "")
                .setText(R.id.item_dealer_district, !TextUtils.isEmpty(district) ? item.getDistrict() : "")
                .setText(R.id.item_dealer_name, item.getName())
                .setText(R.id.item_owner_name, item.getContactName())
                .addOnClickListener(R.id.item_call_phone)
                .addOnClickListener(R.id.rl_item_view);
    }
}
