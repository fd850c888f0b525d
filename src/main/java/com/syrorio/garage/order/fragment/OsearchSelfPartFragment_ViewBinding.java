/*
 * Wires OsearchSelfPartFragment to its layout: the constructor fills the list and refresh-layout
 * fields from the given view, and unbind nulls them so the fragment no longer holds views it has
 * let go of.
 */
package com.syrorio.garage.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OsearchSelfPartFragment_ViewBinding implements Unbinder {
  private OsearchSelfPartFragment target;

  @UiThread
  public OsearchSelfPartFragment_ViewBinding(OsearchSelfPartFragment target, View source) {
    this.target = target;

    // Throws if rv_search_self or srl is missing from the layout or has the wrong type.
    target.rvSearchSelf = Utils.findRequiredViewAsType(source, R.id.rv_search_self, "field 'rvSearchSelf'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OsearchSelfPartFragment target = this.target;
    // Unbind works once; any later call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchSelf = null;
    target.srl = null;
  }
}
