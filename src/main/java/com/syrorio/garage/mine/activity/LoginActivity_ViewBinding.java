/*
 * Binds LoginActivity's login screen: ten views go into activity fields, and six views send taps
 * to onViewClicked through debouncing listeners. Four click sources are also fields, two
 * (fl_account_login, iv_icon) are kept only by the binding, and the other six fields get no
 * listener here. unbind clears the ten fields, then the six listeners, and throws if called again.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One field per click source; these are what unbind uses to remove the listeners.
   */
  private View view2131296432;

  private View view2131296434;

  private View view2131296428;

  private View view2131296431;

  private View view2131296433;

  private View view2131296437;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks up views under the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccount'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    // The password visibility view is found once, kept as an ImageView field, and reused as the
    // click source.
    view = Utils.findRequiredView(source, R.id.iv_password_vis, "field 'mVis' and method 'onViewClicked'");
    target.mVis = Utils.castView(view, R.id.iv_password_vis, "field 'mVis'", ImageView.class);
    view2131296432 = view;
    // The debouncer passes the tapped view through as p0, so onViewClicked must work out from p0
    // which of the six views was hit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_clear, "field 'mClear' and method 'onViewClicked'");
    // castView requires this view to be an ImageView and throws otherwise, naming mClear in the
    // message.
    target.mClear = Utils.castView(view, R.id.tv_account_clear, "field 'mClear'", ImageView.class);
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPassword' and method 'onViewClicked'");
    target.mForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mForgetPassword'", TextView.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLogin and ivLoading are fields only; this binding attaches no listener to either.
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'mLogin'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'mAgreement' and method 'onViewClicked'");
    target.mAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'mAgreement'", TextView.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two LinearLayouts are fields only, with no listener here.
    target.mLoginView = Utils.findRequiredViewAsType(source, R.id.ll_login_view, "field 'mLoginView'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    // fl_account_login and iv_icon have no activity field; the binding's own fields keep them for
    // unbind.
    view = Utils.findRequiredView(source, R.id.fl_account_login, "method 'onViewClicked'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onViewClicked'");
    view2131296428 = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any cleanup, so a second unbind fails the check above.
    this.target = null;

    // Clears all ten activity fields so they stop referring to the unbound layout's views.
    target.mAccount = null;
    target.mPassword = null;
    target.mVis = null;
    target.mClear = null;
    target.mForgetPassword = null;
    target.mLogin = null;
    target.ivLoading = null;
    target.mAgreement = null;
    target.mLoginView = null;
    target.mRootView = null;

    // Removing each listener drops the anonymous listener object and its reference to the
    // activity.
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
  }
}
