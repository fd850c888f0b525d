/*
 * Binds dealers to a picker list that shows name, contact, a joined location line, a phone icon
 * and a badge for type 2. Only the phone area is registered as a child click target here.
 */
package com.syrorio.garage.mine.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.syrorio.garage.R;
import com.syrorio.garage.mine.model.DealerInfo;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectDealerAdapter extends BaseQuickAdapter<DealerInfo, BaseViewHolder> {


    public SelectDealerAdapter(@LayoutRes int layoutResId, @Nullable List<DealerInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealerInfo item) {
        // The three location parts are joined with single spaces; a missing part shows as empty.
        helper.setText(R.id.item_dealer_name, item.getName())
                .setText(R.id.item_owner_name, item.getContactName())
                .setText(R.id.item_dealer_city, ToolUtil.removeNull(item.getProvince()) + " " + ToolUtil.removeNull(item.getCity())
                        + " " + ToolUtil.removeNull(item.getDistrict()))
                .addOnClickListener(R.id.item_call_phone);
        ImageView ivPhone = helper.getView(R.id.iv_phone);

        // The icon shows whether a contact phone exists; the phone area's click is registered
        // either way.
        if (ToolUtil.isStringNull(item.getContactPhone())) {
            ivPhone.setImageResource(R.mipmap.ic_no_phone);
        } else {
            ivPhone.setImageResource(R.mipmap.ic_yes_phone);
        }

        // The location line is hidden only when ToolUtil.isStringNull holds for all three parts;
        // any one present part keeps it visible.
        helper.getView(R.id.item_dealer_city).setVisibility(ToolUtil.isStringNull(item.getProvince()) &&
                ToolUtil.isStringNull(item.getCity()) && ToolUtil.isStringNull(item.getDistrict()) ? View.GONE : View.VISIBLE);
        // Only type 2 shows the badge, and the else branch hides it on recycled rows; its text is
        // not set here.
        helper.getView(R.id.item_dealer_dow).setVisibility(item.getType() == 2 ? View.VISIBLE : View.GONE);
    }
}
