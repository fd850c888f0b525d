/*
 * Looks up the RecyclerView and the SmartRefreshLayout of PselectDealerActivity and stores them in
 * its rvDealer and srl fields. unbind sets those fields back to null, so the activity no longer
 * holds its views.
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

public class PselectDealerActivity_ViewBinding implements Unbinder {
  private PselectDealerActivity target;

  @UiThread
  public PselectDealerActivity_ViewBinding(PselectDealerActivity target) {
    // Searches the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PselectDealerActivity_ViewBinding(PselectDealerActivity target, View source) {
    this.target = target;

    target.rvDealer = Utils.findRequiredViewAsType(source, R.id.rv_select_dealer, "field 'rvDealer'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PselectDealerActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDealer = null;
    target.srl = null;
  }
}
