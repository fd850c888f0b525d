/*
 * Wires OdowPartFragment to its layout: the constructor looks up two RecyclerViews into the
 * fragment's fields and makes taps on empty_page call clickEvent, and unbind undoes all of it
 * exactly once.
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

public class OdowPartFragment_ViewBinding implements Unbinder {
  private OdowPartFragment target;

  /**
   * Held only so that unbind can detach the empty page's click listener.
   */
  private View view2131296753;

  @UiThread
  public OdowPartFragment_ViewBinding(final OdowPartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type, so the layout must
    // contain both lists.
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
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
    OdowPartFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategory = null;
    target.rvContent = null;

    view2131296753.setOnClickListener(null);
    view2131296753 = null;
  }
}
