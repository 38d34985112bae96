/*
 * Binds the subscribe form of an ActivitySubscribeActivity: cover, title, location, code input,
 * count controls, seat and poll texts, phone input and poll layout. Five views get debounced click
 * handlers that call back into the activity: get_code, add_btn, minus_btn, btn_confirm and
 * change_tv. change_tv's handler calls two overloads, one after the other. Each clickable view is
 * also kept in a field here, so unbind can remove its listener after the activity's view fields
 * are nulled.
 */
package com.elveza.app.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.app.weight.AutoClearEditText;

public class ActivitySubscribeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and refuses a second call.
   */
  private ActivitySubscribeActivity target;

  /**
   * Holds the get_code view for unbind; the four View fields after it hold add_btn, minus_btn,
   * btn_confirm and change_tv in that order.
   */
  private View view2131231133;

  private View view2131230780;

  private View view2131231359;

  private View view2131230869;

  private View view2131230906;

  @UiThread
  public ActivitySubscribeActivity_ViewBinding(ActivitySubscribeActivity target) {
    // Uses the decor view as the root, so the layout must already be set, or a required id is not
    // found and an IllegalStateException is thrown.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySubscribeActivity_ViewBinding(final ActivitySubscribeActivity target, View source) {
    this.target = target;

    View view;
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    // authCode is bound as an EditText, so a subclass such as AutoClearEditText would also pass
    // this cast.
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // add_btn and minus_btn both forward to onViewClicked(View); the number TextView bound between
    // them has no listener.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", ImageView.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minus_btn, "field 'minusBtn' and method 'onViewClicked'");
    target.minusBtn = Utils.castView(view, R.id.minus_btn, "field 'minusBtn'", ImageView.class);
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131230869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sessitonTv = Utils.findRequiredViewAsType(source, R.id.sessiton_tv, "field 'sessitonTv'", TextView.class);
    // The description names onViewClicked twice because two handlers are attached to this view; it
    // is only used in the exception message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.change_tv, "field 'changeTv', method 'onViewClicked', and method 'onViewClicked'");
    target.changeTv = Utils.castView(view, R.id.change_tv, "field 'changeTv'", TextView.class);
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both calls run on one click, onViewClicked(View) first and then the no-argument
        // onViewClicked(); if the first throws, the second does not run.
        target.onViewClicked(v);
        target.onViewClicked();
      }
    });
    target.seatTv = Utils.findRequiredViewAsType(source, R.id.seat_tv, "field 'seatTv'", TextView.class);
    target.seatTv2 = Utils.findRequiredViewAsType(source, R.id.seat_tv2, "field 'seatTv2'", TextView.class);
    target.seatTv3 = Utils.findRequiredViewAsType(source, R.id.seat_tv3, "field 'seatTv3'", TextView.class);
    target.pollTv = Utils.findRequiredViewAsType(source, R.id.poll_tv, "field 'pollTv'", TextView.class);
    // phoneEt must be an AutoClearEditText or a subclass in the layout, or castView throws
    // IllegalStateException.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", AutoClearEditText.class);
    target.pollLayout = Utils.findRequiredViewAsType(source, R.id.poll_layout, "field 'pollLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySubscribeActivity target = this.target;
    // Once target is null a repeat call throws, so unbind must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.location = null;
    target.authCode = null;
    target.getCode = null;
    target.addBtn = null;
    target.number = null;
    target.minusBtn = null;
    target.btnConfirm = null;
    target.sessitonTv = null;
    target.changeTv = null;
    target.seatTv = null;
    target.seatTv2 = null;
    target.seatTv3 = null;
    target.pollTv = null;
    target.phoneEt = null;
    target.pollLayout = null;

    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131231359.setOnClickListener(null);
    view2131231359 = null;
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    // change_tv has a single listener that makes both calls, so removing it once stops both and
    // releases the captured activity.
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
  }
}
