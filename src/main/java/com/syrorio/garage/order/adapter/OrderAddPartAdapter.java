/*
 * Renders the parts already added to an order as read-only rows with name, brand, model, quantity
 * and price, exposing only an edit button as a child click.
 */
package com.syrorio.garage.order.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.syrorio.garage.R;
import com.syrorio.garage.order.bean.PartEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAddPartAdapter extends BaseQuickAdapter<PartEntity, BaseViewHolder>{

    private Context context;
    public OrderAddPartAdapter(int layoutResId, @Nullable List<PartEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PartEntity item) {
        // Both labels are a string resource, a space, then the value; for example, prefix P and
        // count 3 give "P 3". The price shown is getModifyPrice rather than the sale or supply
        // price.
        String count = String.format("%s %s", context.getResources().getString(R.string.dis_part_count_x), item.getPartCount());
        String price = String.format("%s %s", context.getResources().getString(R.string.dis_rmb_symbol), item.getModifyPrice());

        // tv_edit is registered so its taps arrive through BaseQuickAdapter's item-child click
        // callback together with this row's position.
        helper.setText(R.id.tv_part_name,item.getProductName())
                .setText(R.id.tv_part_brand,item.getProductBrandName())
                .setText(R.id.tv_part_model,item.getProductModel())
                .setText(R.id.tv_part_count,count)
                .setText(R.id.tv_part_price,price)
        .addOnClickListener(R.id.tv_edit);
    }

}
