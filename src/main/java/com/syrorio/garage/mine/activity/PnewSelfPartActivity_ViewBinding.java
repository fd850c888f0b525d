/*
 * Binds the activity's six EditText fields by looking each id up under a root view with
 * ButterKnife's required-view lookup, which fails if a view is missing or of the wrong type.
 * unbind later sets the same fields to null.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class PnewSelfPartActivity_ViewBinding implements Unbinder {
  private PnewSelfPartActivity target;

  @UiThread
  public PnewSelfPartActivity_ViewBinding(PnewSelfPartActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PnewSelfPartActivity_ViewBinding(PnewSelfPartActivity target, View source) {
    this.target = target;

    target.etPartName = Utils.findRequiredViewAsType(source, R.id.et_part_name, "field 'etPartName'", EditText.class);
    target.etSupplyPrice = Utils.findRequiredViewAsType(source, R.id.et_supplyPrice, "field 'etSupplyPrice'", EditText.class);
    target.etSalePrice = Utils.findRequiredViewAsType(source, R.id.et_salePrice, "field 'etSalePrice'", EditText.class);
    target.etPartCount = Utils.findRequiredViewAsType(source, R.id.et_part_count, "field 'etPartCount'", EditText.class);
    target.etBrandName = Utils.findRequiredViewAsType(source, R.id.et_brand_name, "field 'etBrandName'", EditText.class);
    target.etModelName = Utils.findRequiredViewAsType(source, R.id.et_model_name, "field 'etModelName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PnewSelfPartActivity target = this.target;
    // A second unbind throws, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so any later unbind call hits the check
    // above.
    this.target = null;

    target.etPartName = null;
    target.etSupplyPrice = null;
    target.etSalePrice = null;
    target.etPartCount = null;
    target.etBrandName = null;
    target.etModelName = null;
  }
}
