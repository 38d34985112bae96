/*
 * Binds six display views of a user-info editing screen into the activity. It also makes six row
 * layouts tappable, and each one sends its click to the single onViewClicked(View) handler. The
 * display fields and the tappable rows are separate sets of views. The rows are never stored on
 * the activity, so this binder keeps its own reference to each one for unbind to clear. Binding
 * happens once in the constructor, and unbind may be called only once.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class EditeUserInfoActivity_ViewBinding implements Unbinder {
  private EditeUserInfoActivity target;

  /**
   * This is one of six row layouts that have no matching activity field. These references are the
   * only handle unbind has for removing the row listeners.
   */
  private View headImgLayoutClicked;

  private View nicknameLayoutClicked;

  private View sexLayoutClicked;

  private View areaLayoutClicked;

  private View addressLayoutClicked;

  private View signatureLayoutClicked;

  @UiThread
  public EditeUserInfoActivity_ViewBinding(EditeUserInfoActivity target) {
    // Searches the whole window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditeUserInfoActivity_ViewBinding(final EditeUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // not of the given class. A layout change that drops or retypes one of these views therefore
    // fails here, not later on first use.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'addressTv'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    // The description mentions only the method because this view is not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.head_img_layout, "method 'onViewClicked'");
    headImgLayoutClicked = view;
    // All six rows share one handler, so the handler tells them apart only by the view v that is
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'onViewClicked'");
    nicknameLayoutClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onViewClicked'");
    sexLayoutClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_layout, "method 'onViewClicked'");
    areaLayoutClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onViewClicked'");
    addressLayoutClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signature_layout, "method 'onViewClicked'");
    signatureLayoutClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditeUserInfoActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the six display fields; the row layouts were never set on the activity.
    target.headImg = null;
    target.userName = null;
    target.sex = null;
    target.areaTv = null;
    target.addressTv = null;
    target.signature = null;

    // Removing each listener drops the anonymous class that captured the activity.
    headImgLayoutClicked.setOnClickListener(null);
    headImgLayoutClicked = null;
    nicknameLayoutClicked.setOnClickListener(null);
    nicknameLayoutClicked = null;
    sexLayoutClicked.setOnClickListener(null);
    sexLayoutClicked = null;
    areaLayoutClicked.setOnClickListener(null);
    areaLayoutClicked = null;
    addressLayoutClicked.setOnClickListener(null);
    addressLayoutClicked = null;
    signatureLayoutClicked.setOnClickListener(null);
    signatureLayoutClicked = null;
  }
}
