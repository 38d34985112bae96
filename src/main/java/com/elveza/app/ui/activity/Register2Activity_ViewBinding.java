/*
 * Connects Register2Activity's fields to views in its layout and routes clicks on the post-code
 * and register buttons to the activity's onViewClicked. The constructor looks up each required
 * view by id and stores it on the activity. It also keeps the two clickable views here so that
 * unbind can later detach their listeners. unbind clears the activity's fields first and then the
 * listeners.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.app.weight.AutoClearEditText;

public class Register2Activity_ViewBinding implements Unbinder {
  private Register2Activity target;

  private View postCodeBtnView;

  private View registerBtnView;

  @UiThread
  public Register2Activity_ViewBinding(Register2Activity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set before binding, or every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register2Activity_ViewBinding(final Register2Activity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", AutoClearEditText.class);
    // findRequiredView throws with this description text if the id is absent. castView then checks
    // the type, so a layout that swaps the Button for another widget fails at bind time, not on
    // first use.
    view = Utils.findRequiredView(source, R.id.post_code_btn, "field 'postCodeBtn' and method 'onViewClicked'");
    target.postCodeBtn = Utils.castView(view, R.id.post_code_btn, "field 'postCodeBtn'", Button.class);
    postCodeBtnView = view;
    // Both buttons call the same onViewClicked, so it has to tell them apart by the clicked view's
    // id. The debouncing listener drops a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", AutoClearEditText.class);
    target.etRepwd = Utils.findRequiredViewAsType(source, R.id.et_repwd, "field 'etRepwd'", AutoClearEditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userAgreementTv = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv, "field 'userAgreementTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Register2Activity target = this.target;
    // Nulling target before anything else makes a second unbind fail here rather than touch the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.postCodeBtn = null;
    target.etPwd = null;
    target.etRepwd = null;
    target.registerBtn = null;
    target.userAgreementTv = null;

    postCodeBtnView.setOnClickListener(null);
    postCodeBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
