package com.syrorio.garage.order.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.syrorio.garage.R;
import com.syrorio.garage.order.bean.PartEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A line of the cart sheet: the part, its unit price (sale price for an order, orderPurchase 1;
 * supply price for a purchase) and its count between the − and + buttons.
 */
public class CartDowAdapter extends BaseQuickAdapter<PartEntity, BaseViewHolder> {

    private int orderPurchase;

    public CartDowAdapter(@LayoutRes int layoutResId, @Nullable List<PartEntity> data, int orderPurchase) {
        super(layoutResId, data);
        this.orderPurchase = orderPurchase;
    }

    @Override
    protected void convert(BaseViewHolder helper, PartEntity item) {
        String price = orderPurchase == 1 ? item.getProductSalePrice() : item.getProductSupplyPrice();
        helper.setText(R.id.tv_cart_name, item.getProductName())
                .setText(R.id.tv_cart_price, "¥" + price)
                .setText(R.id.tv_cart_count, item.getPartCount() + "")
                .addOnClickListener(R.id.ll_cart_add)
                .addOnClickListener(R.id.ll_cart_remove);
    }
}
