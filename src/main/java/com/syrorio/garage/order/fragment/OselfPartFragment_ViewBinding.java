/*
 * Wires OselfPartFragment to its layout: the constructor fills the part list and SideBar fields
 * and routes taps on empty_page to clickEvent through a debouncing listener. Unbind nulls those
 * fields and removes that listener.
 */
package com.syrorio.garage.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.syrorio.garage.mine.view.SideBar;

public class OselfPartFragment_ViewBinding implements Unbinder {
  private OselfPartFragment target;

  /**
   * Kept so that unbind can remove the click listener, which holds the fragment.
   */
  private View view2131296753;

  @UiThread
  public OselfPartFragment_ViewBinding(final OselfPartFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its view is missing or of the wrong type.
    target.rvSelfPart = Utils.findRequiredViewAsType(source, R.id.rv_self_part, "field 'rvSelfPart'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.empty_page, "method 'clickEvent'");
    view2131296753 = view;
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
    OselfPartFragment target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelfPart = null;
    target.sidebar = null;

    view2131296753.setOnClickListener(null);
    view2131296753 = null;
  }
}
