/*
 * Binds the activity's views from a layout root: each required view is looked up by id, cast, and
 * stored in a field of the target, and four of them send clicks to the target's clickEvent. The
 * constructor must run on the UI thread once the layout exists, because each lookup fails when its
 * id is absent. unbind undoes the work by clearing the target's view fields and detaching the four
 * listeners, and it may be called only once.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PsearchSelfPartActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can tell a first call from a repeated one; it is null after unbinding.
   */
  private PsearchSelfPartActivity target;

  /**
   * The four click-bound views are held here as well as on the target, so unbind can detach their
   * listeners; the cancel view has no target field at all.
   */
  private View llDeleteView;
  private View bottomContainerView;
  private View tvNextStepView;
  private View llCancelView;

  @UiThread
  public PsearchSelfPartActivity_ViewBinding(PsearchSelfPartActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PsearchSelfPartActivity_ViewBinding(final PsearchSelfPartActivity target, View source) {
    this.target = target;

    View view;
    target.rvSearchSelf = Utils.findRequiredViewAsType(source, R.id.rv_search_self, "field 'rvSearchSelf'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.etSearchPart = Utils.findRequiredViewAsType(source, R.id.et_search_part, "field 'etSearchPart'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'clickEvent'");
    target.llDelete = view;
    llDeleteView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    target.tvCartCountRed = Utils.findRequiredViewAsType(source, R.id.tv_cart_count_red, "field 'tvCartCountRed'", TextView.class);
    target.tvCartMoney = Utils.findRequiredViewAsType(source, R.id.tv_cart_money, "field 'tvCartMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer' and method 'clickEvent'");
    target.bottomContainer = view;
    bottomContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.bsl = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bsl'", BottomSheetLayout.class);
    target.ivShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'ivShoppingCart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'clickEvent'");
    target.tvNextStep = view;
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Bound for its click only; the target keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'clickEvent'");
    llCancelView = view;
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
    PsearchSelfPartActivity target = this.target;
    // A second unbind throws instead of silently passing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchSelf = null;
    target.srl = null;
    target.etSearchPart = null;
    target.llDelete = null;
    target.contentContainer = null;
    target.tvCartCountRed = null;
    target.tvCartMoney = null;
    target.bottomContainer = null;
    target.bsl = null;
    target.ivShoppingCart = null;
    target.tvNextStep = null;

    // Removing the listeners drops their references to the target, so these views no longer call
    // into the activity.
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    bottomContainerView.setOnClickListener(null);
    bottomContainerView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    llCancelView.setOnClickListener(null);
    llCancelView = null;
  }
}
