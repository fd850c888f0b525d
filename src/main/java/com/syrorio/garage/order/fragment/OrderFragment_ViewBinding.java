/*
 * Binds OrderFragment's view fields to the views in a given layout and later clears them. The
 * constructor finds each view by id in the source view and assigns it, cast to the declared type,
 * to the matching field. unbind nulls every field and detaches the fragment, so it may run only
 * once per binding.
 */
package com.syrorio.garage.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    @UiThread
    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws IllegalStateException naming the quoted field if
        // the id is absent or the view has another type, so a layout change fails here at bind
        // time.
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_order_state, "field 'mTab'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_order_state, "field 'mPager'", ViewPager.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search_order, "field 'mSearch'", EditText.class);
        target.mSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mSearchHint'", TextView.class);
        target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mSearchIcon'", ImageView.class);
        target.mSearchOrder = Utils.findRequiredViewAsType(source, R.id.ll_search_order, "field 'mSearchOrder'", LinearLayout.class);
        target.mClear = Utils.findRequiredViewAsType(source, R.id.tv_search_clear, "field 'mClear'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = this.target;
        // A second unbind lands here, because the first call set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.mPager = null;
        target.mSearch = null;
        target.mSearchHint = null;
        target.mSearchIcon = null;
        target.mSearchOrder = null;
        target.mClear = null;
    }
}
