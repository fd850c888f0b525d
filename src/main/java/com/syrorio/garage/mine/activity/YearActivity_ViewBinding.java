/*
 * Connects YearActivity's four annotated view fields to the views with matching ids and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * activity's layout must already be set.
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

public class YearActivity_ViewBinding implements Unbinder {
    private YearActivity target;

    @UiThread
    public YearActivity_ViewBinding(YearActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YearActivity_ViewBinding(YearActivity target, View source) {
        this.target = target;

        // Each view is found by id and cast to the field's type. The quoted field name appears in
        // the error if the view is missing or has the wrong type.
        target.ivCarLogo = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'ivCarLogo'", ImageView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
        target.tvSelectContent = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'tvSelectContent'", TextView.class);
        target.rvYear = Utils.findRequiredViewAsType(source, R.id.rv_car_create, "field 'rvYear'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YearActivity target = this.target;
        // The target is cleared below, so a second unbind call fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.ivCarLogo = null;
        target.tvBrandName = null;
        target.tvSelectContent = null;
        target.rvYear = null;
    }
}
