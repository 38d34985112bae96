/*
 * Puts a post editor's views into a PublishCircleActivity: a text box, an image list, a location
 * label, a permission label with its arrow icon, and the permission row. Taps on the location
 * label and the permission row go through debounced listeners to the activity's shared
 * onViewClicked. The other views are only stored. unbind nulls all six activity fields and removes
 * both listeners.
 */
package com.elveza.app.ui.activity.circle;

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
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class PublishCircleActivity_ViewBinding implements Unbinder {
  private PublishCircleActivity target;

  /**
   * The clickable views are held here so unbind can detach their listeners separately from the
   * activity fields it nulls.
   */
  private View locationClickView;

  private View permissionLayoutClickView;

  @UiThread
  public PublishCircleActivity_ViewBinding(PublishCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCircleActivity_ViewBinding(final PublishCircleActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    // The location label here uses the location id. TranspondCircleActivity's binding looks up
    // location_tv instead, so the two layouts name this view differently.
    view = Utils.findRequiredView(source, R.id.location, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = Utils.castView(view, R.id.location, "field 'locationTv'", TextView.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.permissionTv = Utils.findRequiredViewAsType(source, R.id.permission_tv, "field 'permissionTv'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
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
    PublishCircleActivity target = this.target;
    // A second call finds target already null and throws, so the views are not touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.recyclerview = null;
    target.locationTv = null;
    target.permissionTv = null;
    target.right = null;
    target.permissionLayout = null;

    locationClickView.setOnClickListener(null);
    locationClickView = null;
    permissionLayoutClickView.setOnClickListener(null);
    permissionLayoutClickView = null;
  }
}
