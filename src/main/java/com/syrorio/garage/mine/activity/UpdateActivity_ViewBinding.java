/*
 * Fills six fields of UpdateActivity from its layout: three EditTexts, the iv_eyes image and two
 * text views. Clicks on iv_eyes, tv_send_code and tv_affirm go to onViewClicked with the tapped
 * view. Those three views are also kept here so that unbind, after nulling the six fields, can
 * remove their listeners.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  /**
   * Each of these three fields holds one clicked view for unbind: this one holds tv_send_code, the
   * next tv_affirm, and the one after that iv_eyes.
   */
  private View view2131296422;

  private View view2131296425;

  private View view2131296424;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Searches the window's decor view, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // Plain field lookups fail at bind time, naming the field, if the id is missing or the view is
    // not an EditText.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    // Each clickable view is fetched once, cast for its field, saved for unbind and then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'mEyes' and method 'onViewClicked'");
    target.mEyes = Utils.castView(view, R.id.iv_eyes, "field 'mEyes'", ImageView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the view on, so onViewClicked can tell the three apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'onViewClicked'");
    target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_affirm, "field 'mAffirm' and method 'onViewClicked'");
    target.mAffirm = Utils.castView(view, R.id.tv_affirm, "field 'mAffirm'", TextView.class);
    view2131296425 = view;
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
    UpdateActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mCode = null;
    target.mPassword = null;
    target.mEyes = null;
    target.mSendCode = null;
    target.mAffirm = null;

    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
