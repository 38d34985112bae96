/*
 * Connects a MyCultureInfoActivity to the views of its layout. The constructor looks up each
 * required view under the source view and stores it in the activity's fields. It also gives five
 * views a debounced click listener that forwards every click to the activity's single
 * onViewClicked. Those five views are kept in this object's own fields so that unbind can detach
 * their listeners. unbind then clears every reference, and after that the binding cannot be used
 * again.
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

public class MyCultureInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private MyCultureInfoActivity target;

  /**
   * Cancel button view, kept here only so unbind can remove its click listener.
   */
  private View view2131230881;

  /**
   * Confirm button view, kept here only so unbind can remove its click listener.
   */
  private View view2131230955;

  /**
   * The cope_tv view, bound only for its click; the activity gets no field for it.
   */
  private View view2131230975;

  /**
   * The phone_iv view, held only so its click listener can be detached in unbind.
   */
  private View view2131231442;

  /**
   * The navigation_iv view, held only so its click listener can be detached in unbind.
   */
  private View view2131231381;

  @UiThread
  public MyCultureInfoActivity_ViewBinding(MyCultureInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window;
    // the content layout must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCultureInfoActivity_ViewBinding(final MyCultureInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // text names the field in that error.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.peopleNumTv = Utils.findRequiredViewAsType(source, R.id.people_num_tv, "field 'peopleNumTv'", TextView.class);
    target.clubTv = Utils.findRequiredViewAsType(source, R.id.clube_tv, "field 'clubTv'", TextView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.venueLocationTv = Utils.findRequiredViewAsType(source, R.id.venue_location_tv, "field 'venueLocationTv'", TextView.class);
    target.siteUseTv = Utils.findRequiredViewAsType(source, R.id.site_use_tv, "field 'siteUseTv'", TextView.class);
    target.unitNameTv = Utils.findRequiredViewAsType(source, R.id.unit_name_tv, "field 'unitNameTv'", TextView.class);
    target.unitAddressTv = Utils.findRequiredViewAsType(source, R.id.unit_address_tv, "field 'unitAddressTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.undertakeUnitTv = Utils.findRequiredViewAsType(source, R.id.undertake_unit_tv, "field 'undertakeUnitTv'", TextView.class);
    // Views with a click handler are fetched untyped first and then cast for the field, so one
    // lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    view2131230881 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession; all five
    // views call the same onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Bound for its click only; no activity field receives this view.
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
    MyCultureInfoActivity target = this.target;
    // A second unbind call fails here instead of working on references already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any later call.
    this.target = null;

    target.stateTv = null;
    target.applyTimeTv = null;
    target.orderNumberTv = null;
    target.courseNameTv = null;
    target.durationTv = null;
    target.timeTv = null;
    target.peopleNumTv = null;
    target.clubTv = null;
    target.coverImg = null;
    target.venueLocationTv = null;
    target.siteUseTv = null;
    target.unitNameTv = null;
    target.unitAddressTv = null;
    target.contactTv = null;
    target.phoneTv = null;
    target.undertakeUnitTv = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.bottomLayout = null;
    target.recyclerview = null;

    // Listeners are removed before the references are dropped, so a click on a view that is still
    // attached no longer reaches the activity.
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
