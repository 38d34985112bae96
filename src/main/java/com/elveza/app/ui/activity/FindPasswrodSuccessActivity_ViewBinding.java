/*
 * Binds the single confirm button of a password-reset success screen and forwards its taps,
 * debounced, to the activity's no-argument onViewClicked(). unbind clears the field and the
 * listener, and it throws if called a second time.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class FindPasswrodSuccessActivity_ViewBinding implements Unbinder {
  private FindPasswrodSuccessActivity target;

  private View btnConfirmClicked;

  @UiThread
  public FindPasswrodSuccessActivity_ViewBinding(FindPasswrodSuccessActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswrodSuccessActivity_ViewBinding(final FindPasswrodSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view v is not passed on, because the handler takes no arguments; this is the
        // only click target bound here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswrodSuccessActivity target = this.target;
    // Throws on repeat, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;

    // Detaches through this binder's own reference, since target.btnConfirm was just nulled.
    btnConfirmClicked.setOnClickListener(null);
    btnConfirmClicked = null;
  }
}
