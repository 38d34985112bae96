/*
 * Wires a MyGalleryInfoActivity's views to its fields and click handling, and later undoes that
 * wiring. The constructor finds each required view by resource id under a source view and assigns
 * it to the matching activity field. For five clickable views it installs a debouncing listener
 * that forwards to the activity's onViewClicked, and it keeps each of those views in its own field
 * here so unbind can detach the listener. unbind works once per binding; a second call throws.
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

public class MyGalleryInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind has run, and that is how a
   * repeated unbind is detected.
   */
  private MyGalleryInfoActivity target;

  /**
   * Holds the cancel button so unbind can clear its listener. The four fields below do the same
   * for the confirm button, cope_tv, phone_iv and navigation_iv.
   */
  private View view2131230881;

  private View view2131230955;

  private View view2131230975;

  private View view2131231442;

  private View view2131231381;

  @UiThread
  public MyGalleryInfoActivity_ViewBinding(MyGalleryInfoActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up in the whole window
    // content. The activity's window must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGalleryInfoActivity_ViewBinding(final MyGalleryInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted description in its message, if the id is
    // missing or the view has another type. A layout lacking any of these views therefore fails
    // here rather than later.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.eventTv = Utils.findRequiredViewAsType(source, R.id.event_tv, "field 'eventTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.venueLocationTv = Utils.findRequiredViewAsType(source, R.id.venue_location_tv, "field 'venueLocationTv'", TextView.class);
    target.siteUseTv = Utils.findRequiredViewAsType(source, R.id.site_use_tv, "field 'siteUseTv'", TextView.class);
    target.unitNameTv = Utils.findRequiredViewAsType(source, R.id.unit_name_tv, "field 'unitNameTv'", TextView.class);
    target.unitAddressTv = Utils.findRequiredViewAsType(source, R.id.unit_address_tv, "field 'unitAddressTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // This view serves both a field and the click handler, so it is found once and then cast
    // separately. The uncast reference is kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    view2131230881 = view;
    // The debouncing listener drops rapid repeated clicks. All five listeners call the same
    // onViewClicked, which must tell the views apart by the view passed in.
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
    // cope_tv, phone_iv and navigation_iv have no activity field; they are bound only for their
    // clicks.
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
    // The target is copied to a local before the field is nulled, so the activity's fields can
    // still be cleared below.
    MyGalleryInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, every bound activity field reads null, so code touching them later must expect
    // that.
    target.stateTv = null;
    target.applyTimeTv = null;
    target.orderNumberTv = null;
    target.courseNameTv = null;
    target.eventTv = null;
    target.areaTv = null;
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

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping the activity reachable.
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
