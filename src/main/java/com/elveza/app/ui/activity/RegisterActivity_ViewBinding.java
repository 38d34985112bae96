/*
 * Binds RegisterActivity's mobile field, clear-phone icon, next button, agreement text and login
 * text to views found by id. Clicks on the icon, the button and the login text go to the
 * activity's onViewClicked. Construction does every lookup at once and stops at the first missing
 * or wrongly typed view. The three clickable views are also held here so unbind can strip their
 * listeners after clearing the activity's fields; a second unbind throws.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.app.weight.AutoClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View cleanPhoneView;

  private View btnNextView;

  private View loginTvView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // etMobile needs no listener, so it is found and cast in one step. Clickable views are fetched
    // first as a plain View so that the same reference can be stored and given a listener.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", AutoClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_phone, "field 'ivCleanPhone' and method 'onViewClicked'");
    target.ivCleanPhone = Utils.castView(view, R.id.iv_clean_phone, "field 'ivCleanPhone'", ImageView.class);
    cleanPhoneView = view;
    // All three listeners pass the clicked view to one onViewClicked, so the view's id decides
    // which action runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // userAgreementTv gets no listener here, only a field.
    target.userAgreementTv = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv, "field 'userAgreementTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.ivCleanPhone = null;
    target.btnNext = null;
    target.userAgreementTv = null;
    target.loginTv = null;

    // The stored View references are still set after the activity's fields are nulled, so the
    // listeners are removed through them.
    cleanPhoneView.setOnClickListener(null);
    cleanPhoneView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
  }
}
