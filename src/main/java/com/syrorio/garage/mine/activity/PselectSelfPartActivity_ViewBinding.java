/*
 * Binds the views of PselectSelfPartActivity's layout into the activity's fields and wires six of
 * them to its clickEvent method, then undoes both in unbind. The constructor looks each id up
 * under the source view, assigns the result to the activity field where one exists, and keeps a
 * private reference to every clickable view so that unbind can detach its listener later. unbind
 * may run at most once per instance, after which target and every kept reference are null.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.syrorio.garage.mine.view.SideBar;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class PselectSelfPartActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PselectSelfPartActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners; the four declared after
   * tvNextStepView have no field in the activity at all.
   */
  private View bottomContainerView;

  private View tvNextStepView;

  private View emptyPageView;

  private View goBackView;

  private View llSearchView;

  private View llCreateView;

  @UiThread
  public PselectSelfPartActivity_ViewBinding(PselectSelfPartActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PselectSelfPartActivity_ViewBinding(final PselectSelfPartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer' and method 'clickEvent'");
    target.bottomContainer = view;
    bottomContainerView = view;
    // Every clickable view routes to the same clickEvent, which receives the clicked view and so
    // tells the buttons apart by its id; the debouncing listener drops clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // The typed lookup also casts, so a view of another class under this id fails here rather than
    // at first use.
    target.bsl = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bsl'", BottomSheetLayout.class);
    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", TextView.class);
    target.rvSelfPart = Utils.findRequiredViewAsType(source, R.id.rv_self_part, "field 'rvSelfPart'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'clickEvent'");
    target.tvNextStep = view;
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tvCartCountRed = Utils.findRequiredViewAsType(source, R.id.tv_cart_count_red, "field 'tvCartCountRed'", TextView.class);
    target.tvCartMoney = Utils.findRequiredViewAsType(source, R.id.tv_cart_money, "field 'tvCartMoney'", TextView.class);
    target.ivShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'ivShoppingCart'", ImageView.class);
    target.rlAnimatorContainer = Utils.findRequiredViewAsType(source, R.id.rl_animator_container, "field 'rlAnimatorContainer'", RelativeLayout.class);
    // empty_page and the three views after it are wired only for clicks; no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.empty_page, "method 'clickEvent'");
    emptyPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back, "method 'clickEvent'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'clickEvent'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create, "method 'clickEvent'");
    llCreateView = view;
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
    PselectSelfPartActivity target = this.target;
    // target is cleared on the next line, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomContainer = null;
    target.bsl = null;
    target.tvSearchHint = null;
    target.rvSelfPart = null;
    target.sideBar = null;
    target.tvNextStep = null;
    target.tvCartCountRed = null;
    target.tvCartMoney = null;
    target.ivShoppingCart = null;
    target.rlAnimatorContainer = null;

    // Removing the listeners means the views no longer reach back into the activity through
    // clickEvent.
    bottomContainerView.setOnClickListener(null);
    bottomContainerView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    emptyPageView.setOnClickListener(null);
    emptyPageView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llCreateView.setOnClickListener(null);
    llCreateView = null;
  }
}
