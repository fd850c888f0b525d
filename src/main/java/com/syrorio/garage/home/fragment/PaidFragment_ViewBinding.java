/*
 * Binds PaidFragment's RecyclerView and SmartRefreshLayout fields from its inflated layout and
 * sets them back to null on unbind.
 */
package com.syrorio.garage.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaidFragment_ViewBinding implements Unbinder {
  private PaidFragment target;

  @UiThread
  public PaidFragment_ViewBinding(PaidFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or has another view type; the quoted field
    // name goes into its message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_yes, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaidFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefresh = null;
  }
}
