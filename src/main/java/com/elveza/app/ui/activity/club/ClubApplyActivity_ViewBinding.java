/*
 * Connects a ClubApplyActivity to its views and clicks, and disconnects it again. The constructor
 * looks up each required view under the given root and assigns it to the matching activity field.
 * For eight clickable views it installs a debouncing listener that forwards the click to
 * onViewClicked, and it keeps each of those views in a private field. unbind clears the activity's
 * view fields, removes those listeners and drops the references, and may run only once.
 */
package com.elveza.app.ui.activity.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class ClubApplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ClubApplyActivity target;

  /**
   * Each of these eight fields keeps one clickable view, so unbind can remove its listener.
   */
  private View view2131231442;

  private View view2131230869;

  private View view2131231447;

  private View view2131231652;

  private View view2131230838;

  private View view2131231061;

  private View view2131231685;

  private View view2131231767;

  @UiThread
  public ClubApplyActivity_ViewBinding(ClubApplyActivity target) {
    // Uses the window's decor view as the root, so the lookups below need the activity's layout to
    // be in place already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubApplyActivity_ViewBinding(final ClubApplyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing or the view has another type, so a layout
    // without one of these views stops binding here.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
    // A clickable view that also has a field is found once, cast for the field, stored for unbind,
    // and given a listener that passes the click to onViewClicked. DebouncingOnClickListener drops
    // repeat clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    view2131231442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", EditText.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'educationTv'", TextView.class);
    target.specialtyTv = Utils.findRequiredViewAsType(source, R.id.specialty_tv, "field 'specialtyTv'", EditText.class);
    target.workunitTv = Utils.findRequiredViewAsType(source, R.id.workunit_tv, "field 'workunitTv'", EditText.class);
    target.hobbyTv = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'hobbyTv'", EditText.class);
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131230869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onViewClicked'");
    target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    view2131231447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idleTime = Utils.findRequiredViewAsType(source, R.id.idle_time, "field 'idleTime'", TextView.class);
    target.selectPhoneTv = Utils.findRequiredViewAsType(source, R.id.select_phone_tv, "field 'selectPhoneTv'", EditText.class);
    // Views bound for clicks only have no activity field; the private field is their only
    // reference here.
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onViewClicked'");
    view2131231652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_layout, "method 'onViewClicked'");
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_layout, "method 'onViewClicked'");
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.specialty_layout, "method 'onViewClicked'");
    view2131231685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_layout, "method 'onViewClicked'");
    view2131231767 = view;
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
    // Clears the target before the fields, so a second call throws instead of touching the views
    // again.
    ClubApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.sexTv = null;
    target.birthTv = null;
    target.phoneIv = null;
    target.schoolTv = null;
    target.educationTv = null;
    target.specialtyTv = null;
    target.workunitTv = null;
    target.hobbyTv = null;
    target.introduceEt = null;
    target.btnConfirm = null;
    target.photoIv = null;
    target.idleTime = null;
    target.selectPhoneTv = null;

    // Removing the listeners breaks the link from these views back to the activity.
    view2131231442.setOnClickListener(null);
    view2131231442 = null;
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131231447.setOnClickListener(null);
    view2131231447 = null;
    view2131231652.setOnClickListener(null);
    view2131231652 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
    view2131231685.setOnClickListener(null);
    view2131231685 = null;
    view2131231767.setOnClickListener(null);
    view2131231767 = null;
  }
}
