/*
 * Binds OsearchPartActivity's search screen: view fields are filled by id, and the delete, cancel
 * and confirm views send clicks to the activity's clickEvent with the clicked view. Each listener
 * is a DebouncingOnClickListener, which ignores a click that comes right after another. The three
 * clicked views are kept in fields so unbind can remove their listeners; unbind clears the
 * activity's fields too and may run only once.
 */
package com.syrorio.garage.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class OsearchPartActivity_ViewBinding implements Unbinder {
  private OsearchPartActivity target;

  private View view2131296558;

  private View view2131296559;

  private View view2131296577;

  @UiThread
  public OsearchPartActivity_ViewBinding(OsearchPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OsearchPartActivity_ViewBinding(final OsearchPartActivity target, View source) {
    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", View.class);
    // ll_delete is both a field and a click source, so it is looked up once, cast for the field,
    // and the same object gets the listener; the text names both in the error thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'clickEvent'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", View.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.etSearchPart = Utils.findRequiredViewAsType(source, R.id.et_search_part, "field 'etSearchPart'", EditText.class);
    target.vpSearchPart = Utils.findRequiredViewAsType(source, R.id.vp_search_part, "field 'vpSearchPart'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_search_part, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'clickEvent'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'clickEvent'");
    view2131296577 = view;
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
    OsearchPartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.llDelete = null;
    target.etSearchPart = null;
    target.vpSearchPart = null;
    target.tabLayout = null;

    // Removing the listeners drops their hold on the activity, so a view that outlives it does not
    // keep it reachable.
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
