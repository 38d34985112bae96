/*
 * Binds SettingActivity's avatar image and its name, cache-size and version text views, and gives
 * nine setting rows click handlers that all call the activity's onViewClicked. The rows are looked
 * up only for their listeners, so the activity gets no field for them. Their View references live
 * here instead, and that is how unbind later detaches those listeners. unbind clears the four
 * activity fields, then removes the nine listeners, and throws if run a second time.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View userInfoLayoutView;

  private View safetyLayoutView;

  private View messageLayoutView;

  private View privacyLayoutView;

  private View cacheLayoutView;

  private View feedbackLayoutView;

  private View updateLayoutView;

  private View cutAccountLayoutView;

  private View quitAccountLayoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the search root, so the content view has to be in place before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // headImg is cast to QMUIRadiusImageView, and a plain ImageView under this id would fail the
    // type check at bind time.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", QMUIRadiusImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    target.versonTv = Utils.findRequiredViewAsType(source, R.id.verson_tv, "field 'versonTv'", TextView.class);
    // The description mentions only the method because no activity field is assigned. A missing
    // row id throws with this text.
    view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'onViewClicked'");
    userInfoLayoutView = view;
    // All nine rows share onViewClicked, which has to branch on the clicked view's id. The
    // debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.safety_layout, "method 'onViewClicked'");
    safetyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'onViewClicked'");
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_layout, "method 'onViewClicked'");
    privacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_layout, "method 'onViewClicked'");
    cacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onViewClicked'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_layout, "method 'onViewClicked'");
    updateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_account_layout, "method 'onViewClicked'");
    cutAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A new clickable row needs its own stored View field and a matching cleanup pair in unbind,
    // or its listener stays attached after unbinding.
    view = Utils.findRequiredView(source, R.id.quit_account_layout, "method 'onViewClicked'");
    quitAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Reading and clearing target first means a second call stops here and never reaches the
    // already-nulled row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameTv = null;
    target.cacheSizeTv = null;
    target.versonTv = null;

    // Each row's listener is removed before its reference is dropped, because after that this
    // binding can no longer reach the view.
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    safetyLayoutView.setOnClickListener(null);
    safetyLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    privacyLayoutView.setOnClickListener(null);
    privacyLayoutView = null;
    cacheLayoutView.setOnClickListener(null);
    cacheLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    updateLayoutView.setOnClickListener(null);
    updateLayoutView = null;
    cutAccountLayoutView.setOnClickListener(null);
    cutAccountLayoutView = null;
    quitAccountLayoutView.setOnClickListener(null);
    quitAccountLayoutView = null;
  }
}
