/*
 * Binds the share editor's views in a TranspondCircleActivity: a text box, a cover image, name and
 * content labels for the shared item, and the location and permission controls. Taps on the shared
 * item's layout, the location label and the permission row go through debounced listeners to the
 * activity's single onViewClicked. unbind undoes both halves, nulling the eight activity fields
 * and detaching the three listeners.
 */
package com.elveza.app.ui.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class TranspondCircleActivity_ViewBinding implements Unbinder {
  private TranspondCircleActivity target;

  /**
   * The clickable views are kept separately from the activity fields, because unbind still needs
   * them after it has nulled those fields.
   */
  private View contentLayoutClickView;

  private View locationClickView;

  private View permissionLayoutClickView;

  @UiThread
  public TranspondCircleActivity_ViewBinding(TranspondCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranspondCircleActivity_ViewBinding(final TranspondCircleActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // In the layout, the cover view must be a QMUIRadiusImageView; any other class makes this
    // lookup throw with an error naming coverImg.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // The lookup comes before the cast: findRequiredView fails on a missing id and castView fails
    // on a wrong type. The same view then serves both as the field value and as the owner of the
    // listener.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'onViewClicked'");
    target.contentLayout = Utils.castView(view, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    contentLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = Utils.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The permission label gets no listener here; only its enclosing permission_layout row
    // receives clicks through this binding.
    target.permissionTv = Utils.findRequiredViewAsType(source, R.id.permission_tv, "field 'permissionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.permission_layout, "field 'permissionLayout' and method 'onViewClicked'");
    target.permissionLayout = Utils.castView(view, R.id.permission_layout, "field 'permissionLayout'", RelativeLayout.class);
    permissionLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TranspondCircleActivity target = this.target;
    // A second call throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.coverImg = null;
    target.nameTv = null;
    target.contentTv = null;
    target.contentLayout = null;
    target.locationTv = null;
    target.permissionTv = null;
    target.permissionLayout = null;

    contentLayoutClickView.setOnClickListener(null);
    contentLayoutClickView = null;
    locationClickView.setOnClickListener(null);
    locationClickView = null;
    permissionLayoutClickView.setOnClickListener(null);
    permissionLayoutClickView = null;
  }
}
