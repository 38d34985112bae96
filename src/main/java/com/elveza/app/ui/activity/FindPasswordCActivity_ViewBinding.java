/*
 * Binds a password-entry screen with two password inputs, a clear icon beside each input, and a
 * confirm button. All three tappable views report to the activity's one onViewClicked(View), which
 * must use the view argument to tell them apart. The constructor stores every view on the activity
 * and also keeps the three tappable ones here. unbind clears the activity fields first, then uses
 * those kept references to remove the listeners.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class FindPasswordCActivity_ViewBinding implements Unbinder {
  private FindPasswordCActivity target;

  /**
   * Same view as target.ivCleanPhone, kept so its listener can still be removed after the field is
   * nulled.
   */
  private View ivCleanPhoneClicked;

  private View ivCleanPhone2Clicked;

  private View btnConfirmClicked;

  @UiThread
  public FindPasswordCActivity_ViewBinding(FindPasswordCActivity target) {
    // Searches the window decor view, so the layout must already be inflated into the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordCActivity_ViewBinding(final FindPasswordCActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    // The lookup and the cast are separate steps, so one view object serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clean_phone, "field 'ivCleanPhone' and method 'onViewClicked'");
    target.ivCleanPhone = Utils.castView(view, R.id.iv_clean_phone, "field 'ivCleanPhone'", ImageView.class);
    ivCleanPhoneClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etPassword2 gets no listener. Only the clear icons and the confirm button are clickable
    // targets.
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_phone2, "field 'ivCleanPhone2' and method 'onViewClicked'");
    target.ivCleanPhone2 = Utils.castView(view, R.id.iv_clean_phone2, "field 'ivCleanPhone2'", ImageView.class);
    ivCleanPhone2Clicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmClicked = view;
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
    FindPasswordCActivity target = this.target;
    // A null target means unbind already ran, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword1 = null;
    target.ivCleanPhone = null;
    target.etPassword2 = null;
    target.ivCleanPhone2 = null;
    target.btnConfirm = null;

    // Listener removal uses the binder's copies, since the matching activity fields are now null.
    ivCleanPhoneClicked.setOnClickListener(null);
    ivCleanPhoneClicked = null;
    ivCleanPhone2Clicked.setOnClickListener(null);
    ivCleanPhone2Clicked = null;
    btnConfirmClicked.setOnClickListener(null);
    btnConfirmClicked = null;
  }
}
