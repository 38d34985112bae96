/*
 * Connects the views of MyCourseInfoActivity's layout to the activity's fields, sends clicks on
 * seven of them to its one onViewClicked handler, and undoes all of this in unbind. The
 * two-argument constructor finds each view by resource id under a root view, checks its type and
 * assigns it to the target. The one-argument form uses the activity window's decor view as that
 * root. Each clickable view is also kept in a private field here, so unbind can remove its
 * listener after the target's fields are cleared. The target reference shows whether the binding
 * is still live, so unbind may run only once.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class MyCourseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind sets this to null, so a second unbind call throws instead of
   * clearing again.
   */
  private MyCourseInfoActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners. Each one matches one
   * assignment in the constructor, so pair them by those assignments and not by the order of these
   * declarations.
   */
  private View view2131230975;

  private View view2131231381;

  private View view2131231442;

  private View view2131231714;

  private View view2131231052;

  private View view2131230955;

  private View view2131230979;

  /**
   * Searches the whole window, so the activity's content view must already be set; otherwise the
   * required lookups throw.
   */
  @UiThread
  public MyCourseInfoActivity_ViewBinding(MyCourseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below must exist under source with a compatible type. The first missing or mismatched
   * view throws, and the fields assigned before it stay set.
   */
  @UiThread
  public MyCourseInfoActivity_ViewBinding(final MyCourseInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable element: it holds the raw view long enough to both cast it into
    // the target field and save it here for unbind.
    View view;
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    // For clickable views, lookup and cast are separate steps: the raw View is kept for the
    // listener, and castView checks that it is a TextView for the field.
    view = Utils.findRequiredView(source, R.id.cope_tv, "field 'copeTv' and method 'onViewClicked'");
    target.copeTv = Utils.castView(view, R.id.cope_tv, "field 'copeTv'", TextView.class);
    view2131230975 = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives while an earlier click
    // is still pending, across all views that use it. All seven listeners pass the clicked view to
    // the same handler, so onViewClicked must tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.periodsTv = Utils.findRequiredViewAsType(source, R.id.periods_tv, "field 'periodsTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    // The layout must use QMUIRadiusImageView at cover_img, or the type check fails.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.venueTv = Utils.findRequiredViewAsType(source, R.id.venue_tv, "field 'venueTv'", TextView.class);
    target.venueLocationTv = Utils.findRequiredViewAsType(source, R.id.venue_location_tv, "field 'venueLocationTv'", TextView.class);
    // Same find, cast, save and listen steps as copeTv, applied here to the phone icon and below
    // to the navigation icon.
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    view2131231442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_iv, "field 'navigationIv' and method 'onViewClicked'");
    target.navigationIv = Utils.castView(view, R.id.navigation_iv, "field 'navigationIv'", ImageView.class);
    view2131231381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.studentText = Utils.findRequiredViewAsType(source, R.id.student_text, "field 'studentText'", TextView.class);
    target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'studentNameTv'", TextView.class);
    target.studentSexTv = Utils.findRequiredViewAsType(source, R.id.student_sex_tv, "field 'studentSexTv'", TextView.class);
    target.studentBirthdayTv = Utils.findRequiredViewAsType(source, R.id.student_birthday_tv, "field 'studentBirthdayTv'", TextView.class);
    target.studentIdcardTv = Utils.findRequiredViewAsType(source, R.id.student_idcard_tv, "field 'studentIdcardTv'", TextView.class);
    target.studentAreaTv = Utils.findRequiredViewAsType(source, R.id.student_area_tv, "field 'studentAreaTv'", TextView.class);
    target.studentTelTv = Utils.findRequiredViewAsType(source, R.id.student_tel_tv, "field 'studentTelTv'", TextView.class);
    target.studentMarkTv = Utils.findRequiredViewAsType(source, R.id.student_mark_tv, "field 'studentMarkTv'", TextView.class);
    // Only the student picture is clickable; the front and reverse images bound after it are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.student_picture, "field 'studentPicture' and method 'onViewClicked'");
    target.studentPicture = Utils.castView(view, R.id.student_picture, "field 'studentPicture'", ImageView.class);
    view2131231714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.studentFrontImg = Utils.findRequiredViewAsType(source, R.id.student_front_img, "field 'studentFrontImg'", ImageView.class);
    target.studentReverseImg = Utils.findRequiredViewAsType(source, R.id.student_reverse_img, "field 'studentReverseImg'", ImageView.class);
    target.guardianText = Utils.findRequiredViewAsType(source, R.id.guardian_text, "field 'guardianText'", TextView.class);
    target.guardianNameTv = Utils.findRequiredViewAsType(source, R.id.guardian_name_tv, "field 'guardianNameTv'", TextView.class);
    target.guardianOccupationTv = Utils.findRequiredViewAsType(source, R.id.guardian_occupation_tv, "field 'guardianOccupationTv'", TextView.class);
    target.guardianIdcardTv = Utils.findRequiredViewAsType(source, R.id.guardian_idcard_tv, "field 'guardianIdcardTv'", TextView.class);
    target.guardianAreaTv = Utils.findRequiredViewAsType(source, R.id.guardian_area_tv, "field 'guardianAreaTv'", TextView.class);
    target.guardianTelTv = Utils.findRequiredViewAsType(source, R.id.guardian_tel_tv, "field 'guardianTelTv'", TextView.class);
    target.guardianMarkTv = Utils.findRequiredViewAsType(source, R.id.guardian_mark_tv, "field 'guardianMarkTv'", TextView.class);
    target.guardianFrontImg = Utils.findRequiredViewAsType(source, R.id.guardian_front_img, "field 'guardianFrontImg'", ImageView.class);
    target.guardianReverseImg = Utils.findRequiredViewAsType(source, R.id.guardian_reverse_img, "field 'guardianReverseImg'", ImageView.class);
    // The guardian and reject sections are bound as whole CardView containers as well as their
    // inner text views.
    target.guardianLayout = Utils.findRequiredViewAsType(source, R.id.guardian_layout, "field 'guardianLayout'", CardView.class);
    target.rejectText = Utils.findRequiredViewAsType(source, R.id.reject_text, "field 'rejectText'", TextView.class);
    target.causeTv = Utils.findRequiredViewAsType(source, R.id.cause_tv, "field 'causeTv'", TextView.class);
    target.rejectLayout = Utils.findRequiredViewAsType(source, R.id.reject_layout, "field 'rejectLayout'", CardView.class);
    // Both buttons send their clicks to the same onViewClicked as the text and icon views.
    view = Utils.findRequiredView(source, R.id.drop_out_btn, "field 'dropOutBtn' and method 'onViewClicked'");
    target.dropOutBtn = Utils.castView(view, R.id.drop_out_btn, "field 'dropOutBtn'", Button.class);
    view2131231052 = view;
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
    target.studentIdcardLayout = Utils.findRequiredViewAsType(source, R.id.student_idcard_layout, "field 'studentIdcardLayout'", LinearLayout.class);
    // The whole course info RelativeLayout is clickable, not only the text views inside it.
    view = Utils.findRequiredView(source, R.id.course_info_layout, "field 'courseInfoLayout' and method 'onViewClicked'");
    target.courseInfoLayout = Utils.castView(view, R.id.course_info_layout, "field 'courseInfoLayout'", RelativeLayout.class);
    view2131230979 = view;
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
    // The target is copied to a local before the field is nulled. A second call then finds null
    // and throws instead of running the clean-up twice.
    MyCourseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views. Any later use of these fields in the activity
    // reads null.
    target.stateTv = null;
    target.applyTimeTv = null;
    target.orderNumberTv = null;
    target.copeTv = null;
    target.courseNameTv = null;
    target.periodsTv = null;
    target.timeTv = null;
    target.locationTv = null;
    target.coverImg = null;
    target.venueTv = null;
    target.venueLocationTv = null;
    target.phoneIv = null;
    target.navigationIv = null;
    target.studentText = null;
    target.studentNameTv = null;
    target.studentSexTv = null;
    target.studentBirthdayTv = null;
    target.studentIdcardTv = null;
    target.studentAreaTv = null;
    target.studentTelTv = null;
    target.studentMarkTv = null;
    target.studentPicture = null;
    target.studentFrontImg = null;
    target.studentReverseImg = null;
    target.guardianText = null;
    target.guardianNameTv = null;
    target.guardianOccupationTv = null;
    target.guardianIdcardTv = null;
    target.guardianAreaTv = null;
    target.guardianTelTv = null;
    target.guardianMarkTv = null;
    target.guardianFrontImg = null;
    target.guardianReverseImg = null;
    target.guardianLayout = null;
    target.rejectText = null;
    target.causeTv = null;
    target.rejectLayout = null;
    target.dropOutBtn = null;
    target.confirmBtn = null;
    target.bottomLayout = null;
    target.studentIdcardLayout = null;
    target.courseInfoLayout = null;

    // Each anonymous listener captured the target, so detaching them stops the views from keeping
    // the activity reachable.
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131231442.setOnClickListener(null);
    view2131231442 = null;
    view2131231381.setOnClickListener(null);
    view2131231381 = null;
    view2131231714.setOnClickListener(null);
    view2131231714 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
  }
}
