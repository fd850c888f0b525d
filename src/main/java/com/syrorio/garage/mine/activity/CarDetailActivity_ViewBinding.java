/*
 * Wires CarDetailActivity's views to the activity: the constructor looks up seven views by id and
 * stores them in the activity's fields, then hooks six views to onViewClicked through debouncing
 * listeners. A lookup fails at once with an exception quoting the field or method if a view is
 * missing or has the wrong type. unbind undoes both halves and may run only once per binding.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class CarDetailActivity_ViewBinding implements Unbinder {
  private CarDetailActivity target;

  /**
   * Each of these six fields holds a view that carries a click listener, so unbind can still reach
   * it after the activity's fields are cleared.
   */
  private View view2131296433;

  private View view2131296429;

  private View view2131296425;

  private View view2131296423;

  private View view2131296431;

  private View view2131296432;

  @UiThread
  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id, or a view that is not a TextView, throws
    // IllegalStateException whose message quotes the description string.
    target.mCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mCarNum'", TextView.class);
    target.mCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'mCarModel'", TextView.class);
    target.mOwnerPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mOwnerPhone'", EditText.class);
    target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.et_owner_name, "field 'mOwnerName'", EditText.class);
    target.mRegisterDate = Utils.findRequiredViewAsType(source, R.id.tv_date_select, "field 'mRegisterDate'", TextView.class);
    target.mVinCode = Utils.findRequiredViewAsType(source, R.id.et_vincode, "field 'mVinCode'", EditText.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // the same object then takes the listener.
    view = Utils.findRequiredView(source, R.id.tv_match_car_model, "field 'mTvMatchModel' and method 'onViewClicked'");
    target.mTvMatchModel = Utils.castView(view, R.id.tv_match_car_model, "field 'mTvMatchModel'", TextView.class);
    view2131296431 = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a quick
    // double tap reaches onViewClicked once; p0 is the tapped view, letting the one handler tell
    // the six sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No activity field refers to this view; only the binding's own field keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_select_date, "method 'onViewClicked'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question_mark, "method 'onViewClicked'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_model, "method 'onViewClicked'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_message, "method 'onViewClicked'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_take_photo, "method 'onViewClicked'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailActivity target = this.target;
    // Only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the cleanup, so any later unbind fails the check above.
    this.target = null;

    target.mCarNum = null;
    target.mCarModel = null;
    target.mOwnerPhone = null;
    target.mOwnerName = null;
    target.mRegisterDate = null;
    target.mVinCode = null;
    target.mTvMatchModel = null;

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // activity.
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
  }
}
