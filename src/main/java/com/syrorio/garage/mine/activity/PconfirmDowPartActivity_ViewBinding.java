/*
 * Puts the views of PconfirmDowPartActivity's layout into its fields and sends clicks on the
 * confirm button, the phone row and the container to the activity's clickEvent method. It keeps
 * those three clicked views so that unbind can detach their listeners. The two-argument
 * constructor does the lookups under any root view, and the one-argument form uses the activity's
 * decor view. unbind must follow construction and may run only once, because a second call finds
 * target already null and throws.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class PconfirmDowPartActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private PconfirmDowPartActivity target;

  /**
   * Views that were given click listeners are kept here so unbind can remove them; fields bound
   * without a listener need no such record.
   */
  private View confirmView;

  private View phoneNumView;

  private View flContainerView;

  @UiThread
  public PconfirmDowPartActivity_ViewBinding(PconfirmDowPartActivity target) {
    // The lookup runs under the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PconfirmDowPartActivity_ViewBinding(final PconfirmDowPartActivity target, View source) {
    this.target = target;

    target.rvDowPart = Utils.findRequiredViewAsType(source, R.id.rv_dow_part, "field 'rvDowPart'", RecyclerView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // One required lookup serves both the tvConfirm field, after a cast to TextView, and the
    // listener. A missing id or wrong type throws with the quoted description instead of leaving
    // the field null.
    View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'clickEvent'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores further clicks until its re-enable, posted to the main
    // thread, has run. It then hands the view to clickEvent, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tvMoneyExplain = Utils.findRequiredViewAsType(source, R.id.tv_money_explain, "field 'tvMoneyExplain'", TextView.class);
    target.tvDealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'tvDealerName'", TextView.class);
    target.tvDealerUserName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_username, "field 'tvDealerUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_num, "field 'phoneContainer' and method 'clickEvent'");
    target.phoneContainer = view;
    phoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Bound as a plain View, so no type cast or check is made.
    target.ivPhone = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
    view = Utils.findRequiredView(source, R.id.fl_container, "field 'flContainer' and method 'clickEvent'");
    target.flContainer = view;
    flContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PconfirmDowPartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDowPart = null;
    target.tvTotalAmount = null;
    target.tvMoney = null;
    target.tvConfirm = null;
    target.tvMoneyExplain = null;
    target.tvDealerName = null;
    target.tvDealerUserName = null;
    target.phoneContainer = null;
    target.ivPhone = null;
    target.flContainer = null;

    // Removing the listeners stops these views from referencing the anonymous listeners, which
    // hold the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    flContainerView.setOnClickListener(null);
    flContainerView = null;
  }
}
