/*
 * Binds DealerDetailActivity's form: nine views are stored in activity fields, and ten views get a
 * debouncing listener that calls onViewClicked with the tapped view. Even the EditTexts are click
 * sources here, so their taps reach the same handler as the layouts and text views. mCity is the
 * one field with no listener. unbind clears the nine fields, then detaches all ten listeners, and
 * can run only once.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class DealerDetailActivity_ViewBinding implements Unbinder {
  private DealerDetailActivity target;

  /**
   * Ten fields, one per click source, kept only so unbind can reach each view once the activity's
   * fields are gone.
   */
  private View view2131296442;

  private View view2131296438;

  private View view2131296443;

  private View view2131296435;

  private View view2131296436;

  private View view2131296437;

  private View view2131296441;

  private View view2131296433;

  private View view2131296440;

  private View view2131296434;

  @UiThread
  public DealerDetailActivity_ViewBinding(DealerDetailActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerDetailActivity_ViewBinding(final DealerDetailActivity target, View source) {
    this.target = target;

    View view;
    // Found once and cast to LinearLayout for mLlDealerName; the same view object then carries the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_dealer_name, "field 'mLlDealerName' and method 'onViewClicked'");
    target.mLlDealerName = Utils.castView(view, R.id.ll_dealer_name, "field 'mLlDealerName'", LinearLayout.class);
    view2131296434 = view;
    // Every listener here forwards to onViewClicked with the tapped view; a tap on the et_address
    // box, for example, arrives with that EditText as p0, so the handler has to branch on which
    // view it got.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView throws if the found view is not an EditText, naming mDealerName in the message.
    view = Utils.findRequiredView(source, R.id.et_dealer_name, "field 'mDealerName' and method 'onViewClicked'");
    target.mDealerName = Utils.castView(view, R.id.et_dealer_name, "field 'mDealerName'", EditText.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_owner_name, "field 'mName' and method 'onViewClicked'");
    target.mName = Utils.castView(view, R.id.et_owner_name, "field 'mName'", EditText.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_owner_phone, "field 'mPhone' and method 'onViewClicked'");
    target.mPhone = Utils.castView(view, R.id.et_owner_phone, "field 'mPhone'", EditText.class);
    view2131296437 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_day_account, "field 'mTvDayAccount' and method 'onViewClicked'");
    target.mTvDayAccount = Utils.castView(view, R.id.tv_day_account, "field 'mTvDayAccount'", TextView.class);
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay state row must be a RelativeLayout in the layout, or castView throws.
    view = Utils.findRequiredView(source, R.id.rl_pay_state, "field 'mRLPayState' and method 'onViewClicked'");
    target.mRLPayState = Utils.castView(view, R.id.rl_pay_state, "field 'mRLPayState'", RelativeLayout.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mCity is only a field; no listener is attached to it here, while ll_city_select below has
    // one.
    target.mCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_address, "field 'mAddress' and method 'onViewClicked'");
    target.mAddress = Utils.castView(view, R.id.et_address, "field 'mAddress'", EditText.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last two click sources have no activity field and live only in the binding's fields.
    view = Utils.findRequiredView(source, R.id.ll_city_select, "method 'onViewClicked'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dealer_out, "method 'onViewClicked'");
    view2131296433 = view;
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
    DealerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail the check above.
    this.target = null;

    // Clears all nine activity fields so the activity no longer refers to views of the unbound
    // layout.
    target.mLlDealerName = null;
    target.mDealerName = null;
    target.mName = null;
    target.mPhone = null;
    target.mTvMonthAccount = null;
    target.mTvDayAccount = null;
    target.mRLPayState = null;
    target.mCity = null;
    target.mAddress = null;

    // Each call only touches its own view, so the order of detaching differs from the order of
    // binding without any effect.
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
  }
}
