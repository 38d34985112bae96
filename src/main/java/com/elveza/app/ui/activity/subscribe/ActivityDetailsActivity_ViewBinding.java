/*
 * Binds an ActivityDetailsActivity's back button, comment text, apply button, like and collect
 * check boxes, list and refresh container. Five of these views get debounced click listeners that
 * all call onViewClicked(View). Those five are also kept here, so unbind can detach them after
 * nulling the activity's fields. unbind can be called only once; calling it again throws
 * IllegalStateException.
 */
package com.elveza.app.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class ActivityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which marks the binding as cleared.
   */
  private ActivityDetailsActivity target;

  /**
   * Saved only so unbind can remove the back view's listener; the next four fields do the same for
   * comment, apply, like and collect.
   */
  private View view2131230826;

  private View view2131230952;

  private View view2131230801;

  private View view2131231305;

  private View view2131230944;

  @UiThread
  public ActivityDetailsActivity_ViewBinding(ActivityDetailsActivity target) {
    // Searches the whole window from its decor view, which needs the content layout in place or
    // the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailsActivity_ViewBinding(final ActivityDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing R.id.back, or a view that is not an ImageView, throws IllegalStateException
    // carrying this description.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // applyBtn is cast to TextView, so any TextView subclass, such as a Button, is accepted in the
    // layout.
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'onViewClicked'");
    target.applyBtn = Utils.castView(view, R.id.apply_btn, "field 'applyBtn'", TextView.class);
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // like_tv and collect_tv are CheckBoxes: a click flips their checked state first, then the
    // debounced handler calls onViewClicked(v).
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    view2131231305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
    target.collectTv = Utils.castView(view, R.id.collect_tv, "field 'collectTv'", CheckBox.class);
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // recyclerView and contentLayout have no listeners, so no View field is saved for them and
    // unbind only nulls the activity's fields.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailsActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.commentTv = null;
    target.applyBtn = null;
    target.likeTv = null;
    target.collectTv = null;
    target.recyclerView = null;
    target.contentLayout = null;

    // The listeners capture target, so removing them drops the last references from these views
    // back to the activity.
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131231305.setOnClickListener(null);
    view2131231305 = null;
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
  }
}
