/*
 * Binds the search-parts screen's views to the fields of a PsearchDowPartActivity and routes taps
 * on four of them to its clickEvent method. The constructor looks up each view by resource id
 * under a root view, stores it in the activity, and attaches debounced click listeners. The four
 * clickable views are also kept in this object so that unbind can detach them later. unbind must
 * be called once: it clears the activity's fields and listeners, and a second call throws.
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

public class PsearchDowPartActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the bindings as cleared.
   */
  private PsearchDowPartActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View llDeleteView;
  private View bottomContainerView;
  private View tvNextStepView;
  private View llCancelView;

  @UiThread
  public PsearchDowPartActivity_ViewBinding(PsearchDowPartActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PsearchDowPartActivity_ViewBinding(final PsearchDowPartActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // the error.
    target.rvSearchDow = Utils.findRequiredViewAsType(source, R.id.rv_search_dow, "field 'rvSearchDow'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.etSearchPart = Utils.findRequiredViewAsType(source, R.id.et_search_part, "field 'etSearchPart'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'clickEvent'");
    target.llDelete = view;
    llDeleteView = view;
    // Debouncing drops a click that arrives while an earlier debounced click is still being
    // handled, so rapid double taps reach clickEvent once.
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
    // This view has no field in the activity; only its listener is bound.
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
    PsearchDowPartActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchDow = null;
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

    // Removing listeners drops the anonymous listeners' hold on the activity.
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
