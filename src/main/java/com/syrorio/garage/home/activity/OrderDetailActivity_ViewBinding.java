/*
 * Connects OrderDetailActivity's fields to the views of its order-detail layout using ButterKnife
 * helpers, and wires three of those views to the activity's onViewClicked. The constructor looks
 * up each view by resource id, casts it to the field's type and assigns it onto the activity.
 * unbind reverses this by nulling those same fields and detaching the three click listeners. The
 * binding has to be created after the activity's layout is in place, and unbind may run only once.
 */
package com.syrorio.garage.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private OrderDetailActivity target;

  /**
   * This field and the next two keep the three clickable views so that unbind can still remove
   * their listeners after the activity's own fields have been nulled.
   */
  private View viewDestroyOrder;

  private View viewUpdataOrder;

  private View viewPhone;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found. If the layout has not been set yet, the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable lookups, so it can be both cast into a field and
    // stored for unbind.
    View view;
    // Each required lookup throws IllegalStateException when the id is missing from source or the
    // view has another type. The quoted text only names the field in that error message.
    target.mDowPart = Utils.findRequiredViewAsType(source, R.id.rv_dow_part, "field 'mDowPart'", RecyclerView.class);
    target.mOtherPart = Utils.findRequiredViewAsType(source, R.id.rv_other_part, "field 'mOtherPart'", RecyclerView.class);
    target.mRvDetailWork = Utils.findRequiredViewAsType(source, R.id.rv_detail_work, "field 'mRvDetailWork'", RecyclerView.class);
    target.mLlDetailWork = Utils.findRequiredViewAsType(source, R.id.ll_detail_work, "field 'mLlDetailWork'", LinearLayout.class);
    target.mIncludeCarNum = Utils.findRequiredViewAsType(source, R.id.tv_carnum_username, "field 'mIncludeCarNum'", TextView.class);
    target.mCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'mCarModel'", TextView.class);
    target.mMaintainMileage = Utils.findRequiredViewAsType(source, R.id.tv_detail_maintainMileage, "field 'mMaintainMileage'", TextView.class);
    target.mMaintainTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_maintainTime, "field 'mMaintainTime'", TextView.class);
    target.mDetailPart = Utils.findRequiredViewAsType(source, R.id.ll_detail_part, "field 'mDetailPart'", LinearLayout.class);
    target.mDetailPartDow = Utils.findRequiredViewAsType(source, R.id.ll_detail_part_dow, "field 'mDetailPartDow'", LinearLayout.class);
    target.mDetailPartOther = Utils.findRequiredViewAsType(source, R.id.ll_detail_part_other, "field 'mDetailPartOther'", LinearLayout.class);
    target.mProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_detail_productAmount, "field 'mProductAmount'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.tv_detail_rate, "field 'mRate'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_detail_remark, "field 'mRemark'", TextView.class);
    target.mTaskId = Utils.findRequiredViewAsType(source, R.id.tv_detail_taskId, "field 'mTaskId'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_createTime, "field 'mCreateTime'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_payTime, "field 'mPayTime'", TextView.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_detail_totalAmount, "field 'mTotalAmount'", TextView.class);
    target.mGarageDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_detail_garageDiscountAmount, "field 'mGarageDiscountAmount'", TextView.class);
    target.mPracticalPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_practicalPrice, "field 'mPracticalPrice'", TextView.class);
    target.mTaskFee = Utils.findRequiredViewAsType(source, R.id.tv_detail_taskFee, "field 'mTaskFee'", TextView.class);
    target.mNextUpkeepTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_nextUpkeepTime, "field 'mNextUpkeepTime'", TextView.class);
    target.mIncludeCarIcon = Utils.findRequiredViewAsType(source, R.id.iv_car_icon, "field 'mIncludeCarIcon'", ImageView.class);
    target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_detail_remark, "field 'mLlRemark'", LinearLayout.class);
    target.mLLMaintainMileage = Utils.findRequiredViewAsType(source, R.id.ll_detail_maintainMileage, "field 'mLLMaintainMileage'", LinearLayout.class);
    target.mView = Utils.findRequiredView(source, R.id.v_detail_view, "field 'mView'");
    target.mRatePrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_rate_price, "field 'mRatePrice'", TextView.class);
    target.vPayTime = Utils.findRequiredView(source, R.id.v_pay_time, "field 'vPayTime'");
    target.mLlPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'mLlPayTime'", LinearLayout.class);
    target.mUpkeepInfo = Utils.findRequiredViewAsType(source, R.id.ll_upkeep_info, "field 'mUpkeepInfo'", LinearLayout.class);
    target.mLlProductAmount = Utils.findRequiredViewAsType(source, R.id.ll_detail_productAmount, "field 'mLlProductAmount'", LinearLayout.class);
    target.mLlDiscountAmount = Utils.findRequiredViewAsType(source, R.id.ll_detail_garageDiscountAmount, "field 'mLlDiscountAmount'", LinearLayout.class);
    target.mLlDetailRate = Utils.findRequiredViewAsType(source, R.id.ll_detail_rate, "field 'mLlDetailRate'", LinearLayout.class);
    target.mLlDetaiNextUpkeepTime = Utils.findRequiredViewAsType(source, R.id.ll_detail_nextUpkeepTime, "field 'mLlDetaiNextUpkeepTime'", LinearLayout.class);
    target.mLlDetailMaintainTime = Utils.findRequiredViewAsType(source, R.id.ll_detail_maintainTime, "field 'mLlDetailMaintainTime'", LinearLayout.class);
    target.ivRightArrow = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'");
    target.mLlWorkAmount = Utils.findRequiredViewAsType(source, R.id.ll_detail_workAmount, "field 'mLlWorkAmount'", LinearLayout.class);
    // The destroy-order view is looked up once, cast for the field, kept in viewDestroyOrder for
    // unbind, and then given a debouncing listener.
    view = Utils.findRequiredView(source, R.id.ll_destroy_order, "field 'mDestroyOrder' and method 'onViewClicked'");
    target.mDestroyOrder = Utils.castView(view, R.id.ll_destroy_order, "field 'mDestroyOrder'", LinearLayout.class);
    viewDestroyOrder = view;
    // DebouncingOnClickListener drops clicks that arrive before the runnable it posts re-enables
    // clicking, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view to the same onViewClicked, so one method
        // serves every click target.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_updata_order, "field 'mUpdataOrder' and method 'onViewClicked'");
    target.mUpdataOrder = Utils.castView(view, R.id.ll_updata_order, "field 'mUpdataOrder'", LinearLayout.class);
    viewUpdataOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mStateView and ivPhone are plain View fields, so they need no cast.
    target.mStateView = Utils.findRequiredView(source, R.id.v_order_state_view, "field 'mStateView'");
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = view;
    viewPhone = view;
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
    OrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any field is touched.
    this.target = null;

    // Nulling every bound field stops the activity from keeping references to its view tree after
    // unbinding.
    target.mDowPart = null;
    target.mOtherPart = null;
    target.mRvDetailWork = null;
    target.mLlDetailWork = null;
    target.mIncludeCarNum = null;
    target.mCarModel = null;
    target.mMaintainMileage = null;
    target.mMaintainTime = null;
    target.mDetailPart = null;
    target.mDetailPartDow = null;
    target.mDetailPartOther = null;
    target.mProductAmount = null;
    target.mRate = null;
    target.mRemark = null;
    target.mTaskId = null;
    target.mCreateTime = null;
    target.mPayTime = null;
    target.mTotalAmount = null;
    target.mGarageDiscountAmount = null;
    target.mPracticalPrice = null;
    target.mTaskFee = null;
    target.mNextUpkeepTime = null;
    target.mIncludeCarIcon = null;
    target.mLlRemark = null;
    target.mLLMaintainMileage = null;
    target.mView = null;
    target.mRatePrice = null;
    target.vPayTime = null;
    target.mLlPayTime = null;
    target.mUpkeepInfo = null;
    target.mLlProductAmount = null;
    target.mLlDiscountAmount = null;
    target.mLlDetailRate = null;
    target.mLlDetaiNextUpkeepTime = null;
    target.mLlDetailMaintainTime = null;
    target.ivRightArrow = null;
    target.mLlWorkAmount = null;
    target.mDestroyOrder = null;
    target.mUpdataOrder = null;
    target.mStateView = null;
    target.ivPhone = null;

    // Each anonymous listener captured the final target parameter, not this.target. Removing the
    // listeners is therefore what drops the views' references to the activity.
    viewDestroyOrder.setOnClickListener(null);
    viewDestroyOrder = null;
    viewUpdataOrder.setOnClickListener(null);
    viewUpdataOrder = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
