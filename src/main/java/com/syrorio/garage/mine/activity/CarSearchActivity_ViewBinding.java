/*
 * Connects CarSearchActivity's annotated fields to views found by id in its layout and sends
 * clicks on the clear icon and the cancel text to onViewClicked. The constructor must run after
 * the layout is in place, since every lookup is required and fails if the view is missing or of
 * another type. unbind reverses the work: it nulls the five fields and detaches both click
 * listeners so the released views no longer call into the activity.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarSearchActivity_ViewBinding implements Unbinder {
  private CarSearchActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131230892;

  private View view2131231141;

  @UiThread
  public CarSearchActivity_ViewBinding(CarSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSearchActivity_ViewBinding(final CarSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mCarSearch = Utils.findRequiredViewAsType(source, R.id.et_car_search, "field 'mCarSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_car_search, "field 'mCarClose' and method 'onViewClicked'");
    target.mCarClose = Utils.castView(view, R.id.iv_car_search, "field 'mCarClose'", ImageView.class);
    view2131230892 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread's next pass, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_cancel, "field 'mCarCancel' and method 'onViewClicked'");
    target.mCarCancel = Utils.castView(view, R.id.tv_car_cancel, "field 'mCarCancel'", TextView.class);
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_car_search, "field 'mRvSearch'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSearchActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarSearch = null;
    target.mCarClose = null;
    target.mCarCancel = null;
    target.mRvSearch = null;
    target.mRefresh = null;

    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
  }
}
