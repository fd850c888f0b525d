/*
 * Binds MineFragment's views from a root view that the caller passes in; there is no one-argument
 * form that looks up a window. Twelve fields are filled, and eight of those views (iv_setting,
 * ll_car_management, ll_feedback, ll_about, ll_dealer_management, ll_purchasing_management,
 * ll_phone_service and rl_shop_info) send clicks to onViewClicked with the tapped view. Each of
 * the eight is also held in a view2131… field, so that unbind can remove its listener after
 * nulling the twelve fields.
 */
package com.syrorio.garage.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.syrorio.garage.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Holds ll_car_management so unbind can remove its listener.
   */
  private View view2131296574;

  /**
   * Holds ll_feedback for unbind.
   */
  private View view2131296577;

  /**
   * Holds ll_about for unbind.
   */
  private View view2131296578;

  /**
   * Holds ll_dealer_management for unbind.
   */
  private View view2131296575;

  /**
   * Holds ll_purchasing_management for unbind.
   */
  private View view2131296576;

  /**
   * Holds ll_phone_service for unbind.
   */
  private View view2131296579;

  /**
   * Holds iv_setting for unbind.
   */
  private View view2131296573;

  /**
   * Holds rl_shop_info for unbind.
   */
  private View view2131296568;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // Every lookup below searches source and throws IllegalStateException, naming the field, if an
    // id is missing or a view has the wrong type.
    this.target = target;

    View view;
    // A clickable view is fetched once, cast for its field, saved for unbind and then given its
    // listener, in that order.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view2131296573 = view;
    // The debouncing is shared among all these listeners, so two entries tapped before clicks are
    // re-enabled on the main thread produce only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_management, "field 'mCar' and method 'onViewClicked'");
    target.mCar = Utils.castView(view, R.id.ll_car_management, "field 'mCar'", LinearLayout.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mFeedback' and method 'onViewClicked'");
    target.mFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mFeedback'", LinearLayout.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'mAbout' and method 'onViewClicked'");
    target.mAbout = Utils.castView(view, R.id.ll_about, "field 'mAbout'", LinearLayout.class);
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are fields only, with no listener.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mName'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'mNum'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'mType'", TextView.class);
    // The view at iv_image must be a CircleImageView, or the type check throws.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dealer_management, "field 'mDealer' and method 'onViewClicked'");
    target.mDealer = Utils.castView(view, R.id.ll_dealer_management, "field 'mDealer'", LinearLayout.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_purchasing_management, "field 'mPurchasing' and method 'onViewClicked'");
    target.mPurchasing = Utils.castView(view, R.id.ll_purchasing_management, "field 'mPurchasing'", LinearLayout.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_service, "field 'mService' and method 'onViewClicked'");
    target.mService = Utils.castView(view, R.id.ll_phone_service, "field 'mService'", LinearLayout.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_info, "field 'mShopInfo' and method 'onViewClicked'");
    target.mShopInfo = Utils.castView(view, R.id.rl_shop_info, "field 'mShopInfo'", RelativeLayout.class);
    view2131296568 = view;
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
    MineFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
    target.mCar = null;
    target.mFeedback = null;
    target.mAbout = null;
    target.mName = null;
    target.mNum = null;
    target.mType = null;
    target.mIcon = null;
    target.mDealer = null;
    target.mPurchasing = null;
    target.mService = null;
    target.mShopInfo = null;

    // Each saved view drops its listener, so no view keeps a reference to the fragment through
    // one.
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
  }
}
