/*
 * Binds the views of the activity's layout into the activity's fields and sends clicks on five of
 * them to the activity's single onViewClicked method. The constructor does all the lookups and
 * attaches the listeners, and unbind later reverses both. The target field is the shared state
 * between the two: it is nulled on unbind, so the binding can be cleared only once. Each lookup is
 * a required one and fails with an exception that names the field or method if the layout lacks
 * the id.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class MyActivityInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected and rejected.
   */
  private MyActivityInfoActivity target;

  /**
   * Kept so unbind can detach the listeners; cope_tv, phone_iv and navigation_iv have no field on
   * the activity, so these are their only references here.
   */
  private View cancelBtnView;
  private View confirmBtnView;
  private View copeTvView;
  private View phoneIvView;
  private View navigationIvView;

  @UiThread
  public MyActivityInfoActivity_ViewBinding(MyActivityInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this is constructed, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivityInfoActivity_ViewBinding(final MyActivityInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view is not of the given
    // class; the quoted text only feeds that error message.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.eventTv = Utils.findRequiredViewAsType(source, R.id.event_tv, "field 'eventTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.seatTv = Utils.findRequiredViewAsType(source, R.id.seat_tv, "field 'seatTv'", TextView.class);
    target.seat1Tv = Utils.findRequiredViewAsType(source, R.id.seat1_tv, "field 'seat1Tv'", TextView.class);
    target.seat2Tv = Utils.findRequiredViewAsType(source, R.id.seat2_tv, "field 'seat2Tv'", TextView.class);
    target.qrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'qrcodeIv'", ImageView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.venueNameTv = Utils.findRequiredViewAsType(source, R.id.venue_name_tv, "field 'venueNameTv'", TextView.class);
    target.venueLocationTv = Utils.findRequiredViewAsType(source, R.id.venue_location_tv, "field 'venueLocationTv'", TextView.class);
    // Found and cast in two steps because this view is both a field and a click source; the
    // description names both so an error says which binding failed.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    // All five listeners call the same onViewClicked, so the activity must tell the views apart by
    // the id of the view passed in; the debouncing base suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // This view gets a click listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.cope_tv, "method 'onViewClicked'");
    copeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onViewClicked'");
    phoneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_iv, "method 'onViewClicked'");
    navigationIvView = view;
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
    MyActivityInfoActivity target = this.target;
    // A second unbind ends here with an exception instead of touching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // After unbind these fields read null, so activity code must not use them once unbinding has
    // happened.
    target.stateTv = null;
    target.applyTimeTv = null;
    target.orderNumberTv = null;
    target.courseNameTv = null;
    target.durationTv = null;
    target.eventTv = null;
    target.addressTv = null;
    target.seatTv = null;
    target.seat1Tv = null;
    target.seat2Tv = null;
    target.qrcodeIv = null;
    target.codeTv = null;
    target.coverImg = null;
    target.venueNameTv = null;
    target.venueLocationTv = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.bottomLayout = null;
    target.recyclerview = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from the
    // view before the reference itself is cleared.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    copeTvView.setOnClickListener(null);
    copeTvView = null;
    phoneIvView.setOnClickListener(null);
    phoneIvView = null;
    navigationIvView.setOnClickListener(null);
    navigationIvView = null;
  }
}
