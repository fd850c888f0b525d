/*
 * Binds the lines of one purchase order to rows. Each row shows the part's name, quantity, unit
 * price with a yuan sign, and a description built from its brand and model.
 */
package com.syrorio.garage.mine.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.syrorio.garage.R;
import com.syrorio.garage.mine.model.PurchaseLineListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PurchasingDetailAdapter extends BaseQuickAdapter<PurchaseLineListBean, BaseViewHolder> {
    public PurchasingDetailAdapter(@LayoutRes int layoutResId, @Nullable List<PurchaseLineListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseLineListBean item) {
        // The order matters. Brand overrides model, and both together give "brand model". When
        // neither is set, the text is left empty, not as a recycled row last showed it.
        TextView describe = helper.getView(R.id.item_part_describe);
        String model = item.getModel();
        String brand = item.getBrand();
        describe.setText("");
        if (!TextUtils.isEmpty(model)) {
            describe.setText(model);
        }
        if (!TextUtils.isEmpty(brand)) {
            describe.setText(brand);
        }
        // For brand B and model M, the three checks set "M", then "B", then "B M"; with only M
        // set, the text stays "M".
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
            describe.setText(brand + " " + model);
        }

        // Quantity is passed to setText as getQuantity returns it, while price is joined to the
        // currency sign by string concatenation.
        helper.setText(R.id.item_part_name, item.getName())
                .setText(R.id.item_part_num, item.getQuantity())
                .setText(R.id.item_part_money,"¥"+item.getPrice());
    }
}
