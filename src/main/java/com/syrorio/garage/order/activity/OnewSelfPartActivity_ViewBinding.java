/*
 * Connects OnewSelfPartActivity's five EditText fields to views in its window and clears them
 * again. The constructor looks up each required id under a source view and casts it to EditText;
 * unbind drops the activity reference and nulls the fields.
 */
package com.syrorio.garage.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class OnewSelfPartActivity_ViewBinding implements Unbinder {
    private OnewSelfPartActivity target;

    @UiThread
    public OnewSelfPartActivity_ViewBinding(OnewSelfPartActivity target) {
        // Uses the activity's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnewSelfPartActivity_ViewBinding(OnewSelfPartActivity target, View source) {
        this.target = target;

        target.etPartName = Utils.findRequiredViewAsType(source, R.id.et_part_name, "field 'etPartName'", EditText.class);
        target.etSupplyPrice = Utils.findRequiredViewAsType(source, R.id.et_supplyPrice, "field 'etSupplyPrice'", EditText.class);
        target.etSalePrice = Utils.findRequiredViewAsType(source, R.id.et_salePrice, "field 'etSalePrice'", EditText.class);
        target.etBrandName = Utils.findRequiredViewAsType(source, R.id.et_brand_name, "field 'etBrandName'", EditText.class);
        target.etModelName = Utils.findRequiredViewAsType(source, R.id.et_model_name, "field 'etModelName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnewSelfPartActivity target = this.target;
        // A second unbind call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPartName = null;
        target.etSupplyPrice = null;
        target.etSalePrice = null;
        target.etBrandName = null;
        target.etModelName = null;
    }
}
