/*
 * Binds PurchasingSearchActivity: mSearch, mClear, mRvSearch and mRefresh are filled from the
 * layout, and clicks on iv_purchasing_search and tv_purchasing_cancel go to onViewClicked with the
 * tapped view. unbind nulls those four fields and removes both listeners, and the activity's reply
 * handler checks for the null mRefresh this leaves behind.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchasingSearchActivity_ViewBinding implements Unbinder {
  private PurchasingSearchActivity target;

  /**
   * Views whose listeners unbind must remove: iv_purchasing_search here, and tv_purchasing_cancel
   * in the next field.
   */
  private View view2131296486;

  private View view2131296487;

  @UiThread
  public PurchasingSearchActivity_ViewBinding(PurchasingSearchActivity target) {
    // Searches the window's decor view, so the content must be set first or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasingSearchActivity_ViewBinding(final PurchasingSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_purchasing_search, "field 'mSearch'", EditText.class);
    // iv_purchasing_search is both the mClear field and a click source, so a single lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.iv_purchasing_search, "field 'mClear' and method 'onViewClicked'");
    target.mClear = Utils.castView(view, R.id.iv_purchasing_search, "field 'mClear'", ImageView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_purchasing_search, "field 'mRvSearch'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // tv_purchasing_cancel gets no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.tv_purchasing_cancel, "method 'onViewClicked'");
    view2131296487 = view;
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
    PurchasingSearchActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mClear = null;
    target.mRvSearch = null;
    target.mRefresh = null;

    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
  }
}
