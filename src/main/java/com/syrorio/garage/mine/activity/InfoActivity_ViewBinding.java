/*
 * Connects InfoActivity's view fields and click handler to the views under a given root. The
 * constructor looks up each required view by id and casts it to the field's declared type. It sets
 * DebouncingOnClickListener on the photo row and the store-phone row, each forwarding to
 * onViewClicked. photoView and storePhoneView keep those two views so unbind can detach their
 * listeners. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.syrorio.garage.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;
import com.syrorio.garage.widget.CircleImageView;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View photoView;
  private View storePhoneView;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method to use in that error.
    view = Utils.findRequiredView(source, R.id.ll_photo, "field 'mPhoto' and method 'onViewClicked'");
    target.mPhoto = Utils.castView(view, R.id.ll_photo, "field 'mPhoto'", LinearLayout.class);
    photoView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
    target.mDealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer, "field 'mDealer'", TextView.class);
    target.mManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'mManager'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_icon, "field 'mIcon'", CircleImageView.class);
    target.mProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'mProvince'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCity'", TextView.class);
    target.mDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'mDistrict'", TextView.class);
    target.mLlStore = Utils.findRequiredViewAsType(source, R.id.ll_store_type, "field 'mLlStore'", LinearLayout.class);
    // The store-phone row is only a click target, with no field on the activity; it is kept in
    // storePhoneView only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_store_phone, "method 'onViewClicked'");
    storePhoneView = view;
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
    InfoActivity target = this.target;
    // A null target means unbind has already run, so a second call fails fast instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mName = null;
    target.mAddress = null;
    target.mType = null;
    target.mDealer = null;
    target.mManager = null;
    target.mPhone = null;
    target.mIcon = null;
    target.mProvince = null;
    target.mCity = null;
    target.mDistrict = null;
    target.mLlStore = null;

    // Removes the listeners so the views no longer reference this binding or, through it, the
    // activity.
    photoView.setOnClickListener(null);
    photoView = null;
    storePhoneView.setOnClickListener(null);
    storePhoneView = null;
  }
}
