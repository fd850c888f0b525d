/*
 * Binds three views of OAddProjectActivity's layout to its fields by id and clears them again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set; findRequiredViewAsType throws when an id is missing or the view has another type.
 */
package com.syrorio.garage.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class OAddProjectActivity_ViewBinding implements Unbinder {
  private OAddProjectActivity target;

  @UiThread
  public OAddProjectActivity_ViewBinding(OAddProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OAddProjectActivity_ViewBinding(OAddProjectActivity target, View source) {
    this.target = target;

    target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mToolbarRight'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etCost = Utils.findRequiredViewAsType(source, R.id.et_cost, "field 'etCost'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OAddProjectActivity target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarRight = null;
    target.etContent = null;
    target.etCost = null;
  }
}
