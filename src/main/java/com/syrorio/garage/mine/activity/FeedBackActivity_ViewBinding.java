/*
 * Binds one EditText into FeedBackActivity.mContent and clears it on unbind; there are no click
 * listeners, so the binding keeps no views of its own.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Throws if et_content is missing from source or is not an EditText.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields of an already released
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
