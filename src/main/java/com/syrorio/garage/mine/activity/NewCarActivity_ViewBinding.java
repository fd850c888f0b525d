/*
 * Binds NewCarActivity's new-car form: eight views go into activity fields, and six views call
 * onViewClicked through debouncing listeners. Only tv_match_car_model is both a field and a click
 * source; the other five click sources are held just by the binding. unbind clears the fields and
 * listeners once, and a second call throws.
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

public class NewCarActivity_ViewBinding implements Unbinder {
  private NewCarActivity target;

  /**
   * Six fields, one per click source, so unbind can reach views that no activity field refers to.
   */
  private View view2131296459;

  private View view2131296425;

  private View view2131296432;

  private View view2131296433;

  private View view2131296429;

  private View view2131296431;

  @UiThread
  public NewCarActivity_ViewBinding(NewCarActivity target) {
    // Searches from the window's decor view, so this must come after the activity has set its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCarActivity_ViewBinding(final NewCarActivity target, View source) {
    this.target = target;

    View view;
    // Seven plain required lookups; each throws if its id is missing or the view has a different
    // type.
    target.etCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'etCarNum'", EditText.class);
    target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.et_owner_name, "field 'mOwnerName'", EditText.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mPhoneNum'", EditText.class);
    target.mCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'mCarModel'", TextView.class);
    target.mVinCode = Utils.findRequiredViewAsType(source, R.id.et_vincode, "field 'mVinCode'", EditText.class);
    target.mCarPlace = Utils.findRequiredViewAsType(source, R.id.tv_car_place, "field 'mCarPlace'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date_select, "field 'mDate'", TextView.class);
    // Found once, typed for mTvMatchModel, and the same view then receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_match_car_model, "field 'mTvMatchModel' and method 'onViewClicked'");
    target.mTvMatchModel = Utils.castView(view, R.id.tv_match_car_model, "field 'mTvMatchModel'", TextView.class);
    view2131296431 = view;
    // Every click source shares onViewClicked and passes the tapped view as p0; a quick repeat tap
    // is swallowed by the debouncer until the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the click sources have no activity field.
    view = Utils.findRequiredView(source, R.id.ll_car_place, "method 'onViewClicked'");
    view2131296459 = view;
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
    view = Utils.findRequiredView(source, R.id.ll_car_take_photo, "method 'onViewClicked'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the next unbind throw at the check above.
    this.target = null;

    // Clears all eight activity fields so the activity drops its references to the unbound views.
    target.etCarNum = null;
    target.mOwnerName = null;
    target.mPhoneNum = null;
    target.mCarModel = null;
    target.mVinCode = null;
    target.mCarPlace = null;
    target.mDate = null;
    target.mTvMatchModel = null;

    // Detaches each listener, releasing the anonymous listener that holds the activity.
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
