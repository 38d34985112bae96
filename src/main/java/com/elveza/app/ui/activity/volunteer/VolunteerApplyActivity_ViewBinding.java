/*
 * Connects VolunteerApplyActivity's twenty view fields to views found under a root view and sends
 * clicks from nine views to the activity's single onViewClicked, which must tell them apart by
 * view id. Six of those nine, the sex, birth, education, venue, service time and occupation rows,
 * are looked up only for their click listener and get no field on the activity. unbind clears
 * every field and detaches each listener, and may run only once.
 */
package com.elveza.app.ui.activity.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class VolunteerApplyActivity_ViewBinding implements Unbinder {
  private VolunteerApplyActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener; the six row views have no
   * activity field to reach them through.
   */
  private View photoIvView;
  private View phoneIvView;
  private View btnConfirmView;
  private View sexLayoutView;
  private View birthLayoutView;
  private View educationLayoutView;
  private View venueLayoutView;
  private View selectSeverTimeLayoutView;
  private View occupationLayoutView;

  @UiThread
  public VolunteerApplyActivity_ViewBinding(VolunteerApplyActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerApplyActivity_ViewBinding(final VolunteerApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or its view is not of the given class, so
    // a layout change shows up as a failure on entry rather than a null field later.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onViewClicked'");
    target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    photoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // selectPhoneTv is an EditText despite its name, as are workunitTv and jobTitleTv below, and
    // the view in the layout must match that class.
    target.selectPhoneTv = Utils.findRequiredViewAsType(source, R.id.select_phone_tv, "field 'selectPhoneTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    phoneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'educationTv'", TextView.class);
    target.workunitTv = Utils.findRequiredViewAsType(source, R.id.workunit_tv, "field 'workunitTv'", EditText.class);
    target.jobTitleTv = Utils.findRequiredViewAsType(source, R.id.job_title_tv, "field 'jobTitleTv'", EditText.class);
    target.occupationTv = Utils.findRequiredViewAsType(source, R.id.occupation_tv, "field 'occupationTv'", TextView.class);
    target.venueTv = Utils.findRequiredViewAsType(source, R.id.venue_tv, "field 'venueTv'", TextView.class);
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
    target.severTimeTv = Utils.findRequiredViewAsType(source, R.id.sever_time_tv, "field 'severTimeTv'", TextView.class);
    target.dataRecyclerview = Utils.findRequiredViewAsType(source, R.id.data_recyclerview, "field 'dataRecyclerview'", PRecyclerView.class);
    target.timeRuleTv = Utils.findRequiredViewAsType(source, R.id.time_rule_tv, "field 'timeRuleTv'", TextView.class);
    target.serveTimeLayout = Utils.findRequiredViewAsType(source, R.id.serve_time_layout, "field 'serveTimeLayout'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    // The field named right is bound to the id right4.
    target.right = Utils.findRequiredViewAsType(source, R.id.right4, "field 'right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The confirm button uses the same debouncing listener, so a quick second tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup description names only the method, since these rows are bound to no field.
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onViewClicked'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_layout, "method 'onViewClicked'");
    birthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_layout, "method 'onViewClicked'");
    educationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.venue_layout, "method 'onViewClicked'");
    venueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_sever_time_layout, "method 'onViewClicked'");
    selectSeverTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.occupation_layout, "method 'onViewClicked'");
    occupationLayoutView = view;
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
    VolunteerApplyActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.sexTv = null;
    target.birthTv = null;
    target.photoIv = null;
    target.selectPhoneTv = null;
    target.phoneIv = null;
    target.emailEt = null;
    target.educationTv = null;
    target.workunitTv = null;
    target.jobTitleTv = null;
    target.occupationTv = null;
    target.venueTv = null;
    target.introduceEt = null;
    target.severTimeTv = null;
    target.dataRecyclerview = null;
    target.timeRuleTv = null;
    target.serveTimeLayout = null;
    target.recyclerview = null;
    target.right = null;
    target.btnConfirm = null;

    // Listeners are removed through the stored views, since six of them cannot be reached through
    // the activity's fields.
    photoIvView.setOnClickListener(null);
    photoIvView = null;
    phoneIvView.setOnClickListener(null);
    phoneIvView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    birthLayoutView.setOnClickListener(null);
    birthLayoutView = null;
    educationLayoutView.setOnClickListener(null);
    educationLayoutView = null;
    venueLayoutView.setOnClickListener(null);
    venueLayoutView = null;
    selectSeverTimeLayoutView.setOnClickListener(null);
    selectSeverTimeLayoutView = null;
    occupationLayoutView.setOnClickListener(null);
    occupationLayoutView = null;
  }
}
