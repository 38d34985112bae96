/*
 * Wires AddChannelActivity's annotated fields to views found by id, routes edit_tv clicks to its
 * onViewClicked, and undoes all of this in unbind. The single-argument constructor searches the
 * window's decor view, while the other accepts any root view. The lookups throw when a required
 * view is missing or has the wrong type.
 */
package com.elveza.app.ui.activity.production;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class AddChannelActivity_ViewBinding implements Unbinder {
  private AddChannelActivity target;

  /**
   * Kept so unbind can remove the listener from the same view after target's fields are cleared.
   */
  private View editTvView;

  @UiThread
  public AddChannelActivity_ViewBinding(AddChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChannelActivity_ViewBinding(final AddChannelActivity target, View source) {
    this.target = target;

    View view;
    target.mchannelRecyclerview = Utils.findRequiredViewAsType(source, R.id.mchannel_recyclerview, "field 'mchannelRecyclerview'", PRecyclerView.class);
    target.recommendRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerview, "field 'recommendRecyclerview'", PRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onViewClicked'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    editTvView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not flip edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddChannelActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mchannelRecyclerview = null;
    target.recommendRecyclerview = null;
    target.editTv = null;

    editTvView.setOnClickListener(null);
    editTvView = null;
  }
}
