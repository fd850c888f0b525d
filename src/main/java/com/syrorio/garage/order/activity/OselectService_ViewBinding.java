/*
 * Binds the OselectService activity's views. It fills 36 activity fields by id: a scroll view,
 * keyboard roots, placeholders, real and virtual label and total areas, two lists, name, count and
 * price entries, and the car header. Eight views send clicks to the activity's single clickEvent
 * through debouncing listeners; five of them are also fields and three are click-only. unbind
 * nulls the fields, removes the eight listeners, and throws on a second call.
 */
package com.syrorio.garage.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorio.garage.R;

public class OselectService_ViewBinding implements Unbinder {
  private OselectService target;

  /**
   * These eight fields keep each view given a listener so unbind can detach it. They are declared,
   * assigned and cleared in three different orders, so a new listener must be added in all three
   * places by hand.
   */
  private View view2131296594;

  private View view2131296616;

  private View view2131296601;

  private View view2131296621;

  private View view2131296611;

  private View view2131296744;

  private View view2131296612;

  private View view2131296617;

  @UiThread
  public OselectService_ViewBinding(OselectService target) {
    // Uses the window's decor view, so the layout must be set before binding; use the two-argument
    // form to bind under another root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OselectService_ViewBinding(final OselectService target, View source) {
    // Lookups run in a fixed order and the first missing or wrongly typed id throws, leaving
    // earlier fields set and later ones null.
    this.target = target;

    View view;
    // The car header is both a field and a click source: one lookup, a cast for the field, and the
    // same object gets the listener.
    view = Utils.findRequiredView(source, R.id.root_header_carinfo, "field 'rootHeaderView' and method 'clickEvent'");
    target.rootHeaderView = Utils.castView(view, R.id.root_header_carinfo, "field 'rootHeaderView'", View.class);
    view2131296744 = view;
    // DebouncingOnClickListener passes the clicked view to clickEvent, so one method serves all
    // eight views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Scroll container and the two keyboard roots, bound as fields only; the keyboard roots are
    // plain View, so only View methods apply through them.
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nest_sv, "field 'nsv'", NestedScrollView.class);
    target.projectKeyboardRoot = Utils.findRequiredViewAsType(source, R.id.project_keyboard, "field 'projectKeyboardRoot'", View.class);
    target.partKeyboardRoot = Utils.findRequiredViewAsType(source, R.id.part_keyboard, "field 'partKeyboardRoot'", View.class);
    // The project and part placeholders take clicks as well as being fields, like the header
    // above.
    view = Utils.findRequiredView(source, R.id.project_placeholder, "field 'projectPlaceholder' and method 'clickEvent'");
    target.projectPlaceholder = Utils.castView(view, R.id.project_placeholder, "field 'projectPlaceholder'", View.class);
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_placeholder, "field 'partPlaceholder' and method 'clickEvent'");
    target.partPlaceholder = Utils.castView(view, R.id.part_placeholder, "field 'partPlaceholder'", View.class);
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Label, total and empty-state views for the real and virtual lists are bound as plain View;
    // only the four money views are TextView, so only they offer setText through these fields.
    target.cvRealPartList = Utils.findRequiredViewAsType(source, R.id.cv_real_part_list, "field 'cvRealPartList'", View.class);
    target.virtualPartLabel = Utils.findRequiredViewAsType(source, R.id.cv_virtual_part_label, "field 'virtualPartLabel'", View.class);
    target.virtualProjectLabel = Utils.findRequiredViewAsType(source, R.id.cv_virtual_project_label, "field 'virtualProjectLabel'", View.class);
    target.rlPartLabel = Utils.findRequiredViewAsType(source, R.id.rl_part_label, "field 'rlPartLabel'", View.class);
    target.rlProjectLabel = Utils.findRequiredViewAsType(source, R.id.rl_project_label, "field 'rlProjectLabel'", View.class);
    target.tvPartRealTotal = Utils.findRequiredViewAsType(source, R.id.tv_part_real_total, "field 'tvPartRealTotal'", View.class);
    target.tvPartRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_part_real_money, "field 'tvPartRealMoney'", TextView.class);
    target.tvPartVirtualTotal = Utils.findRequiredViewAsType(source, R.id.tv_part_virtual_total, "field 'tvPartVirtualTotal'", View.class);
    target.tvPartVirtualMoney = Utils.findRequiredViewAsType(source, R.id.tv_part_virtual_money, "field 'tvPartVirtualMoney'", TextView.class);
    target.tvRealNoPart = Utils.findRequiredViewAsType(source, R.id.tv_real_no_part, "field 'tvRealNoPart'", View.class);
    target.tvVirtualNoPart = Utils.findRequiredViewAsType(source, R.id.tv_virtual_no_part, "field 'tvVirtualNoPart'", View.class);
    target.tvRealNoProject = Utils.findRequiredViewAsType(source, R.id.tv_real_no_project, "field 'tvRealNoProject'", View.class);
    target.tvProjectRealTotal = Utils.findRequiredViewAsType(source, R.id.tv_project_real_total, "field 'tvProjectRealTotal'", View.class);
    target.tvProjectRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_project_real_money, "field 'tvProjectRealMoney'", TextView.class);
    target.tvProjectVirtualTotal = Utils.findRequiredViewAsType(source, R.id.tv_project_virtual_total, "field 'tvProjectVirtualTotal'", View.class);
    target.tvProjectVirtualMoney = Utils.findRequiredViewAsType(source, R.id.tv_project_virtual_money, "field 'tvProjectVirtualMoney'", TextView.class);
    target.tvVirtualNoProject = Utils.findRequiredViewAsType(source, R.id.tv_virtual_no_project, "field 'tvVirtualNoProject'", View.class);
    target.rvPart = Utils.findRequiredViewAsType(source, R.id.rv_part, "field 'rvPart'", RecyclerView.class);
    target.rvProject = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rvProject'", RecyclerView.class);
    // Delete actions for the part and project entries, each a TextView field with a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_part_delete, "field 'tvPartDelete' and method 'clickEvent'");
    target.tvPartDelete = Utils.castView(view, R.id.tv_part_delete, "field 'tvPartDelete'", TextView.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // The field is named tvProjectDel while the id is tv_project_delete; the error text uses the
    // field name.
    view = Utils.findRequiredView(source, R.id.tv_project_delete, "field 'tvProjectDel' and method 'clickEvent'");
    target.tvProjectDel = Utils.castView(view, R.id.tv_project_delete, "field 'tvProjectDel'", TextView.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Name labels and the count and price inputs; the part has count and price, the project only
    // price.
    target.tvPartName = Utils.findRequiredViewAsType(source, R.id.tv_part_name, "field 'tvPartName'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.etPartCount = Utils.findRequiredViewAsType(source, R.id.et_part_count, "field 'etPartCount'", EditText.class);
    target.etPartPrice = Utils.findRequiredViewAsType(source, R.id.et_part_price, "field 'etPartPrice'", EditText.class);
    target.etProjectPrice = Utils.findRequiredViewAsType(source, R.id.et_project_price, "field 'etProjectPrice'", EditText.class);
    // Car header contents: icon, number and user name line, model line and the arrow, which is
    // bound as plain View.
    target.mIvCarIcon = Utils.findRequiredViewAsType(source, R.id.iv_car_icon, "field 'mIvCarIcon'", ImageView.class);
    target.mCarNumUserName = Utils.findRequiredViewAsType(source, R.id.tv_carnum_username, "field 'mCarNumUserName'", TextView.class);
    target.mCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'mCarModel'", TextView.class);
    target.ivCarArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivCarArrow'", View.class);
    // Add part, add project and next step take clicks but have no field in the activity, so their
    // only references are here.
    view = Utils.findRequiredView(source, R.id.ll_add_part, "method 'clickEvent'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_project, "method 'clickEvent'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Next step also goes to clickEvent, so clickEvent has to handle every one of the eight views.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'clickEvent'");
    view2131296611 = view;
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
    OselectService target = this.target;
    // A second call throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the layout.
    target.rootHeaderView = null;
    target.nsv = null;
    target.projectKeyboardRoot = null;
    target.partKeyboardRoot = null;
    target.projectPlaceholder = null;
    target.partPlaceholder = null;
    target.cvRealPartList = null;
    target.virtualPartLabel = null;
    target.virtualProjectLabel = null;
    target.rlPartLabel = null;
    target.rlProjectLabel = null;
    target.tvPartRealTotal = null;
    target.tvPartRealMoney = null;
    target.tvPartVirtualTotal = null;
    target.tvPartVirtualMoney = null;
    target.tvRealNoPart = null;
    target.tvVirtualNoPart = null;
    target.tvRealNoProject = null;
    target.tvProjectRealTotal = null;
    target.tvProjectRealMoney = null;
    target.tvProjectVirtualTotal = null;
    target.tvProjectVirtualMoney = null;
    target.tvVirtualNoProject = null;
    target.rvPart = null;
    target.rvProject = null;
    target.tvPartDelete = null;
    target.tvProjectDel = null;
    target.tvPartName = null;
    target.tvProjectName = null;
    target.etPartCount = null;
    target.etPartPrice = null;
    target.etProjectPrice = null;
    target.mIvCarIcon = null;
    target.mCarNumUserName = null;
    target.mCarModel = null;
    target.ivCarArrow = null;

    // Detaching each listener removes its captured reference to the activity, then the binding's
    // own reference is dropped.
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
  }
}
