/*
 * Binds DealerActivity's refresh layout and recycler view by id from the given view, which by
 * default is the window's decor view, and fails if either is missing or of another type. unbind
 * nulls both fields and throws if it is called a second time.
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

public class DealerActivity_ViewBinding implements Unbinder {
  private DealerActivity target;

  @UiThread
  public DealerActivity_ViewBinding(DealerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerActivity_ViewBinding(DealerActivity target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_dealer, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is nulled, so the views can still be cleared
    // while any later unbind sees the cleared state.
    DealerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRv = null;
  }
}
