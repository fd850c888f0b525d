/*
 * Connects an OconfirmMaintenance screen to its layout. The constructor looks up each view by ID,
 * stores it in the matching target field, and gives six views click listeners that forward to
 * target.clickEvent. unbind reverses this by clearing the target fields and removing those
 * listeners, and it may run only once per binding.
 */
package com.syrorio.garage.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class OconfirmMaintenance_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; a null target marks the binding as already cleared.
   */
  private OconfirmMaintenance target;

  /**
   * These views are kept only so unbind can detach their click listeners. The enter time, next
   * maintenance time and tax rate containers have no field on the target, so these are the only
   * references to them here.
   */
  private View tvConfirmView;
  private View llContainerView;
  private View rootHeaderCarinfoView;
  private View enterTimeContainerView;
  private View nextMaintainTimeContainerView;
  private View rlTaxRateView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  @UiThread
  public OconfirmMaintenance_ViewBinding(OconfirmMaintenance target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OconfirmMaintenance_ViewBinding(final OconfirmMaintenance target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the ID is missing or
    // the view has the wrong type, so the layout and the target fields must stay in step.
    target.etMileage = Utils.findRequiredViewAsType(source, R.id.et_mileage, "field 'etMileage'", EditText.class);
    target.tvEnterTime = Utils.findRequiredViewAsType(source, R.id.tv_enter_time, "field 'tvEnterTime'", TextView.class);
    target.tvNextMaintainTime = Utils.findRequiredViewAsType(source, R.id.tv_next_maintain, "field 'tvNextMaintainTime'", TextView.class);
    target.tvPartTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_part_total_cost, "field 'tvPartTotalCost'", TextView.class);
    target.tvProjectTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_bill_manhour_cost, "field 'tvProjectTotalCost'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discounts, "field 'etDiscount'", EditText.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvActualCost = Utils.findRequiredViewAsType(source, R.id.tv_actual_cost, "field 'tvActualCost'", TextView.class);
    target.tvActualRateCost = Utils.findRequiredViewAsType(source, R.id.tv_actual_rate_cost, "field 'tvActualRateCost'", TextView.class);
    target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etSuggestion'", EditText.class);
    // A view that both fills a field and takes clicks is found once, cast for the field and then
    // given a listener. Its description names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'clickEvent'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener collapses rapid repeated taps into one call. All six listeners pass
    // the tapped view, so clickEvent must tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.mIvCarIcon = Utils.findRequiredViewAsType(source, R.id.iv_car_icon, "field 'mIvCarIcon'", ImageView.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_carnum_username, "field 'mTvCarNum'", TextView.class);
    target.mCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'mCarModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'clickEvent'");
    // Assigned as a plain View without a cast, as are rootHeaderView and ivCarArrow below, so
    // those target fields must be declared as View.
    target.llContainer = view;
    llContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_header_carinfo, "field 'rootHeaderView' and method 'clickEvent'");
    target.rootHeaderView = view;
    rootHeaderCarinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.ivCarArrow = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'ivCarArrow'");
    view = Utils.findRequiredView(source, R.id.enter_time_container, "method 'clickEvent'");
    enterTimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_maintain_time_container, "method 'clickEvent'");
    nextMaintainTimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tax_rate, "method 'clickEvent'");
    rlTaxRateView = view;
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
    OconfirmMaintenance target = this.target;
    // The target is read and cleared before anything else, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its bound views.
    target.etMileage = null;
    target.tvEnterTime = null;
    target.tvNextMaintainTime = null;
    target.tvPartTotalCost = null;
    target.tvProjectTotalCost = null;
    target.tvTotalAmount = null;
    target.etDiscount = null;
    target.tvRate = null;
    target.tvActualCost = null;
    target.tvActualRateCost = null;
    target.etSuggestion = null;
    target.tvConfirm = null;
    target.tvMoney = null;
    target.mIvCarIcon = null;
    target.mTvCarNum = null;
    target.mCarModel = null;
    target.llContainer = null;
    target.rootHeaderView = null;
    target.ivCarArrow = null;

    // Each listener captures target, so removing them stops the views from reaching the activity
    // through this binding after unbind.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llContainerView.setOnClickListener(null);
    llContainerView = null;
    rootHeaderCarinfoView.setOnClickListener(null);
    rootHeaderCarinfoView = null;
    enterTimeContainerView.setOnClickListener(null);
    enterTimeContainerView = null;
    nextMaintainTimeContainerView.setOnClickListener(null);
    nextMaintainTimeContainerView = null;
    rlTaxRateView.setOnClickListener(null);
    rlTaxRateView = null;
  }
}
