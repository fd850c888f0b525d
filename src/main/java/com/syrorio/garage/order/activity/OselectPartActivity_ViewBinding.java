/*
 * Binds OselectPartActivity's part picker: the tab bar, pager and search hint become fields, and
 * the back, search, create and confirm views each send clicks to clickEvent with the clicked view,
 * through a debouncing listener. Those four views get no field in the activity; the binding keeps
 * them itself so unbind can detach the listeners after clearing the three fields. unbind throws if
 * called a second time.
 */
package com.syrorio.garage.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class OselectPartActivity_ViewBinding implements Unbinder {
  private OselectPartActivity target;

  private View view2131296762;

  private View view2131296763;

  private View view2131296764;

  private View view2131296577;

  @UiThread
  public OselectPartActivity_ViewBinding(OselectPartActivity target) {
    // Searching the decor view means setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OselectPartActivity_ViewBinding(final OselectPartActivity target, View source) {
    this.target = target;

    View view;
    target.mTlPart = Utils.findRequiredViewAsType(source, R.id.tl_part, "field 'mTlPart'", TabLayout.class);
    target.vpPart = Utils.findRequiredViewAsType(source, R.id.vp_part, "field 'vpPart'", ViewPager.class);
    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", TextView.class);
    // Found with findRequiredView alone because the activity holds no field for it; the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'clickEvent'");
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'clickEvent'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create, "method 'clickEvent'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Same id name as the confirm view in OsearchPartActivity's binding, but each binding holds
    // and detaches its own activity's view.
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
    OselectPartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlPart = null;
    target.vpPart = null;
    target.tvSearchHint = null;

    // Each stored view loses its listener and is then dropped, so this binding holds no views
    // after unbind.
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
