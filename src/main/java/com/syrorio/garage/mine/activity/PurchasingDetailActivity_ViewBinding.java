/*
 * Fills twelve view fields of PurchasingDetailActivity from its layout and routes clicks on
 * phone_num to the activity's onViewClicked, which takes no argument. unbind clears the twelve
 * fields and removes that single listener through the view kept in view2131296422.
 */
package com.syrorio.garage.mine.activity;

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

public class PurchasingDetailActivity_ViewBinding implements Unbinder {
  private PurchasingDetailActivity target;

  /**
   * Holds the phone_num view so unbind can detach its listener.
   */
  private View view2131296422;

  @UiThread
  public PurchasingDetailActivity_ViewBinding(PurchasingDetailActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasingDetailActivity_ViewBinding(final PurchasingDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type, so a layout change fails at bind time rather than later.
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_purchasing_state, "field 'mState'", TextView.class);
    target.mLlCompleteTime = Utils.findRequiredViewAsType(source, R.id.ll_complete_time, "field 'mLlCompleteTime'", LinearLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mPhone'", ImageView.class);
    target.mDealerUsername = Utils.findRequiredViewAsType(source, R.id.tv_dealer_username, "field 'mDealerUsername'", TextView.class);
    target.mDealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'mDealerName'", TextView.class);
    // phone_num is fetched once and used both as mPhoneNum and as the click source.
    view = Utils.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum' and method 'onViewClicked'");
    target.mPhoneNum = Utils.castView(view, R.id.phone_num, "field 'mPhoneNum'", LinearLayout.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because onViewClicked takes no parameter; phone_num is the
        // only view that calls it through this binding.
        target.onViewClicked();
      }
    });
    target.mPurchasing = Utils.findRequiredViewAsType(source, R.id.rv_purchasing, "field 'mPurchasing'", RecyclerView.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTotalAmount'", TextView.class);
    target.mPurchasingNum = Utils.findRequiredViewAsType(source, R.id.tv_purchasing_num, "field 'mPurchasingNum'", TextView.class);
    target.mDetailCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_createTime, "field 'mDetailCreateTime'", TextView.class);
    target.mCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'mCompleteTime'", TextView.class);
    // View.class accepts whatever view type v_complete_time has.
    target.mVCompleteTime = Utils.findRequiredViewAsType(source, R.id.v_complete_time, "field 'mVCompleteTime'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasingDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mState = null;
    target.mLlCompleteTime = null;
    target.mPhone = null;
    target.mDealerUsername = null;
    target.mDealerName = null;
    target.mPhoneNum = null;
    target.mPurchasing = null;
    target.mTotalAmount = null;
    target.mPurchasingNum = null;
    target.mDetailCreateTime = null;
    target.mCompleteTime = null;
    target.mVCompleteTime = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
