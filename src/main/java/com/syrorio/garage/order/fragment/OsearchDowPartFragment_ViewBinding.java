/*
 * Wires OsearchDowPartFragment to its layout: the constructor fills its RecyclerView and
 * SmartRefreshLayout fields, and unbind nulls them so the fragment stops pointing at views it no
 * longer shows.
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

public class OsearchDowPartFragment_ViewBinding implements Unbinder {
  private OsearchDowPartFragment target;

  @UiThread
  public OsearchDowPartFragment_ViewBinding(OsearchDowPartFragment target, View source) {
    this.target = target;

    // Throws if rv_search_dow or srl is missing from the layout or is of another type.
    target.rvSearchDow = Utils.findRequiredViewAsType(source, R.id.rv_search_dow, "field 'rvSearchDow'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OsearchDowPartFragment target = this.target;
    // Only the first unbind succeeds; a second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchDow = null;
    target.srl = null;
  }
}
