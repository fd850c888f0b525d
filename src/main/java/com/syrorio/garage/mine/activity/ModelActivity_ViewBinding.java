/*
 * Connects ModelActivity's four view fields to views found by id, and nulls them again on unbind.
 * The one-argument constructor searches the activity's decor view. Each lookup is required and
 * typed, so a missing view or a wrong type throws an error naming the quoted field.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class ModelActivity_ViewBinding implements Unbinder {
    private ModelActivity target;

    @UiThread
    public ModelActivity_ViewBinding(ModelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModelActivity_ViewBinding(ModelActivity target, View source) {
        this.target = target;

        target.ivCarLogo = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'ivCarLogo'", ImageView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
        target.tvSelectContent = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'tvSelectContent'", TextView.class);
        // The shared rv_car_create id is bound here to the field rvModel.
        target.rvModel = Utils.findRequiredViewAsType(source, R.id.rv_car_create, "field 'rvModel'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModelActivity target = this.target;
        // target is nulled right after this check, so calling unbind a second time throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCarLogo = null;
        target.tvBrandName = null;
        target.tvSelectContent = null;
        target.rvModel = null;
    }
}
