/*
 * Binds the login screen's views onto the activity. These include the etMobile and etPwd inputs,
 * the etSmsMobile and etCode inputs, the accountLoginLayout and smsLoginLayout containers, a
 * radioGroup, and the imgQq, imgWeixin and weibo icons. Eight views get a debounced click
 * listener, and every one of them calls the activity's single onViewClicked(View), so the handler
 * can tell them apart only by the view passed in. Each clicked view is stored both on the activity
 * and in this binder. unbind nulls all twenty-one activity fields and then uses the binder's
 * copies to detach the eight listeners.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.app.weight.AutoClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Same view as target.back. This is one of eight listener-bearing views kept here so unbind can
   * reach them after clearing the activity's fields.
   */
  private View backClicked;

  private View btnLoginClicked;

  private View registClicked;

  private View forgetPasswordClicked;

  private View imgQqClicked;

  private View imgWeixinClicked;

  private View weiboClicked;

  private View postCodeBtnClicked;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window decor view as root, so setContentView must already have run, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup searches source on its own, and any missing id or wrong class stops the
    // constructor with an IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back_iv, "field 'back'", ImageView.class);
    backClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // Both etMobile and etPwd must be AutoClearEditText; castView rejects any other class under
    // these ids.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", AutoClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", AutoClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "field 'regist' and method 'onViewClicked'");
    target.regist = Utils.castView(view, R.id.regist, "field 'regist'", TextView.class);
    registClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The imgQq, imgWeixin and weibo icons all share the handler, so each needs a distinct id for
    // onViewClicked to branch on.
    view = Utils.findRequiredView(source, R.id.img_qq, "field 'imgQq' and method 'onViewClicked'");
    target.imgQq = Utils.castView(view, R.id.img_qq, "field 'imgQq'", ImageView.class);
    imgQqClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weixin, "field 'imgWeixin' and method 'onViewClicked'");
    target.imgWeixin = Utils.castView(view, R.id.img_weixin, "field 'imgWeixin'", ImageView.class);
    imgWeixinClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'onViewClicked'");
    target.weibo = Utils.castView(view, R.id.weibo, "field 'weibo'", ImageView.class);
    weiboClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These containers, the scroll view and the root are bound without listeners, so they are
    // cleared in unbind but have no binder copy.
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.accountLoginLayout = Utils.findRequiredViewAsType(source, R.id.account_login_layout, "field 'accountLoginLayout'", LinearLayout.class);
    target.etSmsMobile = Utils.findRequiredViewAsType(source, R.id.et_sms_mobile, "field 'etSmsMobile'", AutoClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", AutoClearEditText.class);
    // postCodeBtn is the eighth and last clickable view, and it sits in the second input group
    // after etSmsMobile and etCode.
    view = Utils.findRequiredView(source, R.id.post_code_btn, "field 'postCodeBtn' and method 'onViewClicked'");
    target.postCodeBtn = Utils.castView(view, R.id.post_code_btn, "field 'postCodeBtn'", Button.class);
    postCodeBtnClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.smsLoginLayout = Utils.findRequiredViewAsType(source, R.id.sms_login_layout, "field 'smsLoginLayout'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Only accountRbt is bound from the radio group, so any other button in radioGroup is
    // reachable only through the group.
    target.accountRbt = Utils.findRequiredViewAsType(source, R.id.account_rbt, "field 'accountRbt'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means bindings were already cleared, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, including those without listeners, so the
    // activity holds no bound view afterwards.
    target.back = null;
    target.logo = null;
    target.etMobile = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.regist = null;
    target.forgetPassword = null;
    target.imgQq = null;
    target.imgWeixin = null;
    target.weibo = null;
    target.service = null;
    target.content = null;
    target.scrollView = null;
    target.root = null;
    target.accountLoginLayout = null;
    target.etSmsMobile = null;
    target.etCode = null;
    target.postCodeBtn = null;
    target.smsLoginLayout = null;
    target.radioGroup = null;
    target.accountRbt = null;

    // Listeners are removed through the binder's own references, because the matching activity
    // fields were just set to null.
    backClicked.setOnClickListener(null);
    backClicked = null;
    btnLoginClicked.setOnClickListener(null);
    btnLoginClicked = null;
    registClicked.setOnClickListener(null);
    registClicked = null;
    forgetPasswordClicked.setOnClickListener(null);
    forgetPasswordClicked = null;
    imgQqClicked.setOnClickListener(null);
    imgQqClicked = null;
    imgWeixinClicked.setOnClickListener(null);
    imgWeixinClicked = null;
    weiboClicked.setOnClickListener(null);
    weiboClicked = null;
    postCodeBtnClicked.setOnClickListener(null);
    postCodeBtnClicked = null;
  }
}
