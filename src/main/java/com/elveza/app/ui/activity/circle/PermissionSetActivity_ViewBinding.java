/*
 * Binds three radio buttons and their three enclosing row layouts in a PermissionSetActivity. Taps
 * on any row go to the activity's one onViewClicked method, which must tell the rows apart by the
 * view it receives. Only the rows get click listeners; the radio buttons are stored as fields for
 * the activity to read or set. unbind reverses the constructor by nulling every activity field and
 * detaching each row listener.
 */
package com.elveza.app.ui.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class PermissionSetActivity_ViewBinding implements Unbinder {
  private PermissionSetActivity target;

  private View layout1ClickView;

  private View layout2ClickView;

  private View layout3ClickView;

  @UiThread
  public PermissionSetActivity_ViewBinding(PermissionSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionSetActivity_ViewBinding(final PermissionSetActivity target, View source) {
    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // missing from source or the view has another type. The layout ids and the field types must
    // therefore stay in step.
    this.target = target;

    View view;
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'onViewClicked'");
    target.layout1 = Utils.castView(view, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    layout1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'onViewClicked'");
    target.layout2 = Utils.castView(view, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    layout2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.layout3, "field 'layout3' and method 'onViewClicked'");
    target.layout3 = Utils.castView(view, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    layout3ClickView = view;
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
    // target is read and then nulled before anything else, so a repeated unbind fails at the check
    // below instead of clearing the views twice.
    PermissionSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio1 = null;
    target.layout1 = null;
    target.radio2 = null;
    target.layout2 = null;
    target.radio3 = null;
    target.layout3 = null;

    // Removing the listeners matters because each anonymous listener captures the activity, and
    // without this step the rows would keep the activity reachable.
    layout1ClickView.setOnClickListener(null);
    layout1ClickView = null;
    layout2ClickView.setOnClickListener(null);
    layout2ClickView = null;
    layout3ClickView.setOnClickListener(null);
    layout3ClickView = null;
  }
}
