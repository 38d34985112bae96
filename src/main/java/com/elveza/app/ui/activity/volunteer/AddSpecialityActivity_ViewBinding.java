/*
 * Connects AddSpecialityActivity's annotated view fields to views found under a root view and
 * forwards clicks on the type row and the photo view to onViewClicked; unbind undoes both. Every
 * lookup is required, so a layout missing any of the six ids fails when binding instead of leaving
 * a null field.
 */
package com.elveza.app.ui.activity.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class AddSpecialityActivity_ViewBinding implements Unbinder {
  private AddSpecialityActivity target;

  private View typeLayoutView;
  private View photoIvView;

  @UiThread
  public AddSpecialityActivity_ViewBinding(AddSpecialityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSpecialityActivity_ViewBinding(final AddSpecialityActivity target, View source) {
    this.target = target;

    View view;
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    // The row is kept in typeLayoutView as well as in the field, so unbind can still remove its
    // listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.type_layout, "field 'typeLayout' and method 'onViewClicked'");
    target.typeLayout = Utils.castView(view, R.id.type_layout, "field 'typeLayout'", RelativeLayout.class);
    typeLayoutView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // opens only one dialog or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.themeEt = Utils.findRequiredViewAsType(source, R.id.theme_et, "field 'themeEt'", EditText.class);
    target.durationEt = Utils.findRequiredViewAsType(source, R.id.duration_et, "field 'durationEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onViewClicked'");
    target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    photoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpecialityActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.typeLayout = null;
    target.themeEt = null;
    target.durationEt = null;
    target.photoIv = null;
    target.introduceEt = null;

    // Detaching the listeners drops the views' references to the activity.
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    photoIvView.setOnClickListener(null);
    photoIvView = null;
  }
}
