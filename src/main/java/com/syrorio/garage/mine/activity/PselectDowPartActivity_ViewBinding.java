/*
 * Wires PselectDowPartActivity's views: eleven fields are filled from the layout, and four views
 * (bottom_container, tv_next_step, ll_search and go_back) send their clicks to the activity's
 * clickEvent with the tapped view. Each of those four views is also kept in a view2131… field of
 * this class so that unbind can remove its listener. unbind nulls the activity's eleven fields and
 * then these four references.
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
import com.flipboard.bottomsheet.BottomSheetLayout;

public class PselectDowPartActivity_ViewBinding implements Unbinder {
  private PselectDowPartActivity target;

  /**
   * Holds bottom_container only so unbind can detach the listener set on it.
   */
  private View view2131296567;

  /**
   * Holds ll_search for the same purpose.
   */
  private View view2131296585;

  /**
   * Holds tv_next_step for the same purpose.
   */
  private View view2131296571;

  /**
   * Holds go_back for the same purpose.
   */
  private View view2131296584;

  @UiThread
  public PselectDowPartActivity_ViewBinding(PselectDowPartActivity target) {
    // Searches the window's decor view, so the content view must be set first, or every required
    // lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PselectDowPartActivity_ViewBinding(final PselectDowPartActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; the description string only shows up
    // in the exception message if bottom_container is absent.
    view = Utils.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer' and method 'clickEvent'");
    // castView checks the type before assigning, and View.class accepts any view.
    target.bottomContainer = Utils.castView(view, R.id.bottom_container, "field 'bottomContainer'", View.class);
    view2131296567 = view;
    // The debouncing listener drops a click that arrives while an earlier click from any debounced
    // view is still waiting for clicks to be re-enabled on the main thread, so a quick double tap
    // reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so clickEvent can tell the four sources apart by its id.
        target.clickEvent(p0);
      }
    });
    target.bsl = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bsl'", BottomSheetLayout.class);
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'llRootLayout'", LinearLayout.class);
    target.ivShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'ivShoppingCart'", ImageView.class);
    target.llCreate = Utils.findRequiredViewAsType(source, R.id.ll_create, "field 'llCreate'", View.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'clickEvent'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", View.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tvCartCountRed = Utils.findRequiredViewAsType(source, R.id.tv_cart_count_red, "field 'tvCartCountRed'", TextView.class);
    target.tvCartMoney = Utils.findRequiredViewAsType(source, R.id.tv_cart_money, "field 'tvCartMoney'", TextView.class);
    // ll_search and go_back are bound for clicks only; the activity gets no field for either of
    // them.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'clickEvent'");
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back, "method 'clickEvent'");
    view2131296584 = view;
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
    PselectDowPartActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomContainer = null;
    target.bsl = null;
    target.llRootLayout = null;
    target.ivShoppingCart = null;
    target.llCreate = null;
    target.rvCategory = null;
    target.rvContent = null;
    target.tvSearchHint = null;
    target.tvNextStep = null;
    target.tvCartCountRed = null;
    target.tvCartMoney = null;

    // Listeners are removed as well as fields cleared, because each anonymous listener still
    // refers to the activity through target.
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
  }
}
