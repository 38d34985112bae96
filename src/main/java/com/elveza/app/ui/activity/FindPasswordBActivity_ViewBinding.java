/*
 * Binds the views of a password-reset step that has a code input, a new-password input and a
 * repeat-password input. Taps on the code-request button and on the confirm button both go to the
 * activity's onViewClicked(View). Both buttons are stored on the activity and also kept in this
 * binder. That way unbind can clear the activity fields first and still reach the buttons to
 * remove their listeners.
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

public class FindPasswordBActivity_ViewBinding implements Unbinder {
  private FindPasswordBActivity target;

  /**
   * Same view as target.postCodeBtn. It is kept here because unbind nulls the activity field
   * before detaching the listener.
   */
  private View postCodeBtnClicked;

  private View confirmBtnClicked;

  @UiThread
  public FindPasswordBActivity_ViewBinding(FindPasswordBActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordBActivity_ViewBinding(final FindPasswordBActivity target, View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // The three input fields are cast to AutoClearEditText, so a plain EditText with the same id
    // would make the lookup throw.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", AutoClearEditText.class);
    view = Utils.findRequiredView(source, R.id.post_code_btn, "field 'postCodeBtn' and method 'onViewClicked'");
    // castView throws if the view found for post_code_btn is not a Button.
    target.postCodeBtn = Utils.castView(view, R.id.post_code_btn, "field 'postCodeBtn'", Button.class);
    postCodeBtnClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", AutoClearEditText.class);
    target.etRepwd = Utils.findRequiredViewAsType(source, R.id.et_repwd, "field 'etRepwd'", AutoClearEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnClicked = view;
    // A fast double tap on confirm reaches the handler once while the first click is still
    // pending.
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
    FindPasswordBActivity target = this.target;
    // Throws on a repeat call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.etCode = null;
    target.postCodeBtn = null;
    target.etPwd = null;
    target.etRepwd = null;
    target.confirmBtn = null;

    // The buttons are reached through this binder's copies, because the activity fields are
    // already null.
    postCodeBtnClicked.setOnClickListener(null);
    postCodeBtnClicked = null;
    confirmBtnClicked.setOnClickListener(null);
    confirmBtnClicked = null;
  }
}
