/*
 * Binds the activity's RecyclerView field to the view with id rv_day_income and clears it again on
 * unbind; the one-argument constructor searches the window's decor view.
 */
package com.syrorio.garage.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class DayIncomeActivity_ViewBinding implements Unbinder {
  private DayIncomeActivity target;

  @UiThread
  public DayIncomeActivity_ViewBinding(DayIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayIncomeActivity_ViewBinding(DayIncomeActivity target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a RecyclerView, naming the field in the message.
    target.mRvIncome = Utils.findRequiredViewAsType(source, R.id.rv_day_income, "field 'mRvIncome'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayIncomeActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvIncome = null;
  }
}
