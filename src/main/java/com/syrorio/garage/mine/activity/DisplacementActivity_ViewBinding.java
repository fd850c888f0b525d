/*
 * Binds DisplacementActivity's four view fields to the views with their ids and clears them again
 * on unbind. The one-argument constructor searches the window's decor view; the other takes any
 * root view.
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

public class DisplacementActivity_ViewBinding implements Unbinder {
  private DisplacementActivity target;

  @UiThread
  public DisplacementActivity_ViewBinding(DisplacementActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplacementActivity_ViewBinding(DisplacementActivity target, View source) {
    this.target = target;

    // Each quoted field text is passed to the lookup together with the expected view type.
    target.ivCarLogo = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'ivCarLogo'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvSelectContent = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'tvSelectContent'", TextView.class);
    target.rvCarDisplacement = Utils.findRequiredViewAsType(source, R.id.rv_car_create, "field 'rvCarDisplacement'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplacementActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCarLogo = null;
    target.tvBrandName = null;
    target.tvSelectContent = null;
    target.rvCarDisplacement = null;
  }
}
