package com.syrorio.garage.order.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.syrorio.garage.order.bean.PartEntity;

import java.util.List;

/**
 * A line of the own-part cart; it reads as the platform-part cart's line does.
 */
public class CartSelfAdapter extends CartDowAdapter {

    public CartSelfAdapter(@LayoutRes int layoutResId, @Nullable List<PartEntity> data, int orderPurchase) {
        super(layoutResId, data, orderPurchase);
    }
}
