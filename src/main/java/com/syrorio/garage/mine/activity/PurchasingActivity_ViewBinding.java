/*
 * Fills PurchasingActivity's list and refresh-layout fields from views found under the source
 * view, and sets them to null again in unbind.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchasingActivity_ViewBinding implements Unbinder {
  private PurchasingActivity target;

  @UiThread
  public PurchasingActivity_ViewBinding(PurchasingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasingActivity_ViewBinding(PurchasingActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or if the view found is of another type.
    target.mPurchasing = Utils.findRequiredViewAsType(source, R.id.rv_purchasing, "field 'mPurchasing'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasingActivity target = this.target;
    // target is cleared next, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPurchasing = null;
    target.mRefresh = null;
  }
}
