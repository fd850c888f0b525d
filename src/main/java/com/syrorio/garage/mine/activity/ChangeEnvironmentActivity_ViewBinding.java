/*
 * Routes clicks on three views to ChangeEnvironmentActivity.clickEvent through debouncing
 * listeners and removes them on unbind; no activity fields are set. All three views are required,
 * so construction throws if the layout lacks any of them, and unbind may be called once.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class ChangeEnvironmentActivity_ViewBinding implements Unbinder {
  private ChangeEnvironmentActivity target;

  private View view2131296414;

  private View view2131296415;

  private View view2131296416;

  @UiThread
  public ChangeEnvironmentActivity_ViewBinding(ChangeEnvironmentActivity target) {
    // The decor view is the lookup root, so this must run after the activity's content view is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeEnvironmentActivity_ViewBinding(final ChangeEnvironmentActivity target, View source) {
    this.target = target;

    View view;
    // All three views share clickEvent, which receives the tapped view as p0 and must tell the
    // three apart itself.
    view = Utils.findRequiredView(source, R.id.tv_develop, "method 'clickEvent'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'clickEvent'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product, "method 'clickEvent'");
    view2131296416 = view;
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
    ChangeEnvironmentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only listeners are cleared here, because the constructor assigned no activity fields.
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
