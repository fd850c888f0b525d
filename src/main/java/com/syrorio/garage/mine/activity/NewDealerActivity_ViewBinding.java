/*
 * Binds NewDealerActivity's new-dealer form: eight views go into activity fields, and three views
 * send taps to onViewClicked through debouncing listeners. The day and month account views are
 * both fields and click sources, ll_city_select is held only by the binding, and the other six
 * fields get no listener. unbind clears the fields and the three listeners, and works only once.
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

public class NewDealerActivity_ViewBinding implements Unbinder {
  private NewDealerActivity target;

  /**
   * Three fields, one per click source, so unbind can later detach their listeners.
   */
  private View view2131296438;

  private View view2131296442;

  private View view2131296443;

  @UiThread
  public NewDealerActivity_ViewBinding(NewDealerActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDealerActivity_ViewBinding(final NewDealerActivity target, View source) {
    this.target = target;

    View view;
    // Five plain required lookups; a missing id or a wrong view type throws with the quoted field
    // name.
    target.mDealerName = Utils.findRequiredViewAsType(source, R.id.et_dealer_name, "field 'mDealerName'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_owner_name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_owner_phone, "field 'mPhone'", EditText.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCity'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddress'", EditText.class);
    // The day account view is found once, typed as a TextView field and reused as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_day_account, "field 'mTvDayAccount' and method 'onViewClicked'");
    target.mTvDayAccount = Utils.castView(view, R.id.tv_day_account, "field 'mTvDayAccount'", TextView.class);
    view2131296442 = view;
    // onViewClicked gets the tapped view as p0 and must tell the three sources apart; the
    // debouncer drops a quick second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month_account, "field 'mTvMonthAccount' and method 'onViewClicked'");
    target.mTvMonthAccount = Utils.castView(view, R.id.tv_month_account, "field 'mTvMonthAccount'", TextView.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mToolbarRight is looked up in the same source as the form, so it must be inside the
    // activity's view tree; no listener is attached here.
    target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mToolbarRight'", TextView.class);
    // ll_city_select has no activity field; only the binding keeps it.
    view = Utils.findRequiredView(source, R.id.ll_city_select, "method 'onViewClicked'");
    view2131296438 = view;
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
    NewDealerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind fails the check above.
    this.target = null;

    target.mDealerName = null;
    target.mName = null;
    target.mPhone = null;
    target.mCity = null;
    target.mAddress = null;
    target.mTvDayAccount = null;
    target.mTvMonthAccount = null;
    target.mToolbarRight = null;

    // Removing each listener drops the anonymous listener and its reference to the activity.
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
  }
}
