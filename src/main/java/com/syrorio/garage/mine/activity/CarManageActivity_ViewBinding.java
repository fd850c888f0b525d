/*
 * Binds CarManageActivity's RecyclerView and SmartRefreshLayout fields by id, searching the
 * window's decor view unless another root is given; unbind nulls both fields and the target.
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

public class CarManageActivity_ViewBinding implements Unbinder {
  private CarManageActivity target;

  @UiThread
  public CarManageActivity_ViewBinding(CarManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarManageActivity_ViewBinding(CarManageActivity target, View source) {
    this.target = target;

    target.mRvManage = Utils.findRequiredViewAsType(source, R.id.rv_car_manage, "field 'mRvManage'", RecyclerView.class);
    // Once unbind sets mRefresh to null, the activity's network callbacks skip the refresh
    // indicators because they check it for null.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarManageActivity target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvManage = null;
    target.mRefresh = null;
  }
}
