/*
 * Binds fifteen fields of HomeFragment from the given root view and routes clicks on seven views
 * to onViewClicked. Five of those seven views are also fields, and fl_open_order and tv_hint_know
 * are click targets only. Every lookup is required, so a missing id or a view of the wrong type
 * fails while binding. unbind clears the fields first, then detaches every listener, and can run
 * once.
 */
package com.syrorio.garage.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The seven view fields hold the click targets only so that unbind can remove their listeners.
   */
  private View view2131296514;

  private View view2131296667;

  private View view2131296666;

  private View view2131296663;

  private View view2131296671;

  private View view2131296670;

  private View view2131296662;

  /**
   * Only the form with an explicit source exists here, because a fragment is bound against the
   * view it creates, not a window.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the stated class.
    target.mCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'mCarNum'", EditText.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.mOpenOrder = Utils.findRequiredViewAsType(source, R.id.tv_open_order, "field 'mOpenOrder'", TextView.class);
    target.mCarPlace = Utils.findRequiredViewAsType(source, R.id.tv_car_place, "field 'mCarPlace'", TextView.class);
    // The same view becomes both a field and a click target, looked up first and then cast.
    view = Utils.findRequiredView(source, R.id.tv_scar, "field 'mScar' and method 'onViewClicked'");
    target.mScar = Utils.castView(view, R.id.tv_scar, "field 'mScar'", ImageView.class);
    view2131296666 = view;
    // All seven listeners call one handler, which has to tell the clicks apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlNewOrder = Utils.findRequiredViewAsType(source, R.id.rl_new_order, "field 'mRlNewOrder'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", View.class);
    view = Utils.findRequiredView(source, R.id.ll_car_place, "field 'mPlace' and method 'onViewClicked'");
    target.mPlace = Utils.castView(view, R.id.ll_car_place, "field 'mPlace'", LinearLayout.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scar_hint_img, "field 'mScarHintImg' and method 'onViewClicked'");
    target.mScarHintImg = Utils.castView(view, R.id.iv_scar_hint_img, "field 'mScarHintImg'", ImageView.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHintContent = Utils.findRequiredViewAsType(source, R.id.ll_hint_content, "field 'mHintContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_yesterday_income, "field 'mYesterdayIncome' and method 'onViewClicked'");
    target.mYesterdayIncome = Utils.castView(view, R.id.tv_yesterday_income, "field 'mYesterdayIncome'", TextView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMonthOrderMonty = Utils.findRequiredViewAsType(source, R.id.tv_month_order_monty, "field 'mMonthOrderMonty'", TextView.class);
    target.mYesterdayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_order_num, "field 'mYesterdayOrderNum'", TextView.class);
    target.mMonthOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_month_order_num, "field 'mMonthOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_statement, "field 'mStatement' and method 'onViewClicked'");
    target.mStatement = Utils.castView(view, R.id.ll_statement, "field 'mStatement'", LinearLayout.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only takes clicks and is stored in no field.
    view = Utils.findRequiredView(source, R.id.fl_open_order, "method 'onViewClicked'");
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This one is also a click target only.
    view = Utils.findRequiredView(source, R.id.tv_hint_know, "method 'onViewClicked'");
    view2131296671 = view;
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
    HomeFragment target = this.target;
    // The target is cleared before the work, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in HomeFragment that reads these fields sees null.
    target.mCarNum = null;
    target.ivLoading = null;
    target.mOpenOrder = null;
    target.mCarPlace = null;
    target.mScar = null;
    target.mRlNewOrder = null;
    target.rootView = null;
    target.mPlace = null;
    target.mScarHintImg = null;
    target.mHintContent = null;
    target.mYesterdayIncome = null;
    target.mMonthOrderMonty = null;
    target.mYesterdayOrderNum = null;
    target.mMonthOrderNum = null;
    target.mStatement = null;

    // Once the listeners are removed, a later click on these views no longer reaches the fragment.
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
  }
}
