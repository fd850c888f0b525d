/*
 * Connects MainActivity's three tab labels to its fields and routes a click on each of them to
 * onTabClicked; unbind undoes all of it. Each view is looked up as required, so a layout missing
 * any of the three ids fails at bind time with a message naming the field.
 */
package com.syrorio.garage.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The view fields keep each clicked view so that unbind can detach its listener.
   */
  private View view2131296511;

  private View view2131296512;

  private View view2131296513;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // This form searches the window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_home, "field 'mTabHome' and method 'onTabClicked'");
    target.mTabHome = Utils.castView(view, R.id.tv_tab_home, "field 'mTabHome'", TextView.class);
    view2131296511 = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap reaches
    // onTabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_order, "field 'mTabOrder' and method 'onTabClicked'");
    target.mTabOrder = Utils.castView(view, R.id.tv_tab_order, "field 'mTabOrder'", TextView.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_mine, "field 'mTabMine' and method 'onTabClicked'");
    target.mTabMine = Utils.castView(view, R.id.tv_tab_mine, "field 'mTabMine'", TextView.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHome = null;
    target.mTabOrder = null;
    target.mTabMine = null;

    // Detaching the listeners stops the views from holding on to the activity.
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
  }
}
