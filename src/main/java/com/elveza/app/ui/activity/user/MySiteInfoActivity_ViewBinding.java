/*
 * Binds the views of MySiteInfoActivity's layout to the activity's fields and sends clicks on five
 * views to the activity's single onViewClicked method, then undoes all of it in unbind. The
 * constructor looks up each view by id under a root view and stores it in a target field. For each
 * clickable view it also keeps the view in a private field so that unbind can detach its listener
 * later. The lookups are required, so a layout missing any of these ids fails during construction.
 * unbind works once: it nulls the target reference first, so a second call throws.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class MySiteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have already been cleared.
   */
  private MySiteInfoActivity target;

  /**
   * Views kept only so unbind can remove their click listeners: cancel_btn, confirm_btn, cope_tv,
   * phone_iv and navigation_iv, in the order of these five fields.
   */
  private View view2131230881;

  private View view2131230955;

  private View view2131230975;

  private View view2131231442;

  private View view2131231381;

  @UiThread
  public MySiteInfoActivity_ViewBinding(MySiteInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySiteInfoActivity_ViewBinding(final MySiteInfoActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view, so each one is looked up once and serves
    // both its field and its listener.
    View view;
    // The description string only feeds the error message, naming the field when the id is absent
    // or the view has a different type.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.eventTv = Utils.findRequiredViewAsType(source, R.id.event_tv, "field 'eventTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.equipmentTv = Utils.findRequiredViewAsType(source, R.id.equipment_tv, "field 'equipmentTv'", TextView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.venueLocationTv = Utils.findRequiredViewAsType(source, R.id.venue_location_tv, "field 'venueLocationTv'", TextView.class);
    target.siteUseTv = Utils.findRequiredViewAsType(source, R.id.site_use_tv, "field 'siteUseTv'", TextView.class);
    target.unitNameTv = Utils.findRequiredViewAsType(source, R.id.unit_name_tv, "field 'unitNameTv'", TextView.class);
    target.unitAddressTv = Utils.findRequiredViewAsType(source, R.id.unit_address_tv, "field 'unitAddressTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // The cancel button is both a field and a click source, so it is found as a plain View first
    // and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    view2131230881 = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onViewClicked, so the activity must tell them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // cope_tv, phone_iv and navigation_iv only have click handlers and no target field, so the
    // private field is their only reference.
    view = Utils.findRequiredView(source, R.id.cope_tv, "method 'onViewClicked'");
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onViewClicked'");
    view2131231442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_iv, "method 'onViewClicked'");
    view2131231381 = view;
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
    // Takes a local copy so the fields can still be cleared after this.target is nulled.
    MySiteInfoActivity target = this.target;
    // A second unbind fails loudly here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from touching views after unbind and lets those views
    // be released.
    target.stateTv = null;
    target.applyTimeTv = null;
    target.orderNumberTv = null;
    target.courseNameTv = null;
    target.eventTv = null;
    target.areaTv = null;
    target.equipmentTv = null;
    target.coverImg = null;
    target.venueLocationTv = null;
    target.siteUseTv = null;
    target.unitNameTv = null;
    target.unitAddressTv = null;
    target.contactTv = null;
    target.phoneTv = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.bottomLayout = null;
    target.recyclerview = null;

    // Detaching the listeners drops the anonymous listeners, each of which captures the target
    // activity.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131231442.setOnClickListener(null);
    view2131231442 = null;
    view2131231381.setOnClickListener(null);
    view2131231381 = null;
  }
}
