/*
 * Looks up NotPaidFragment's RecyclerView and SmartRefreshLayout in the given view by id and sets
 * its fields; findRequiredViewAsType throws if a view is missing or has another type. unbind sets
 * those fields back to null.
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

public class NotPaidFragment_ViewBinding implements Unbinder {
  private NotPaidFragment target;

  @UiThread
  public NotPaidFragment_ViewBinding(NotPaidFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_no, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotPaidFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefresh = null;
  }
}
