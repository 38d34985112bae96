/*
 * Binds the community details screen's six views under a root view into activity fields. Back,
 * comment, like and collect also get a debouncing listener that passes the clicked view to
 * onViewClicked. unbind undoes both exactly once and throws on a repeat call.
 */
package com.elveza.app.ui.activity.community;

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

public class CommunityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the binding as released.
   */
  private CommunityDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other three saved views work the same
   * way.
   */
  private View backClickedView;

  private View commentTvClickedView;

  private View likeTvClickedView;

  private View collectTvClickedView;

  /**
   * Uses the window's decor view as root, so the content view must already be inflated.
   */
  @UiThread
  public CommunityDetailsActivity_ViewBinding(CommunityDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetailsActivity_ViewBinding(final CommunityDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if back is missing or not an ImageView, so layout errors
    // surface while binding.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    commentTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    // like_tv and collect_tv must be CheckBox views, or the cast throws.
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    likeTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
    target.collectTv = Utils.castView(view, R.id.collect_tv, "field 'collectTv'", CheckBox.class);
    collectTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    // contentLayout must be a SmartRefreshLayout under that id, or binding fails with the field
    // named in the error.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailsActivity target = this.target;
    // A second unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.commentTv = null;
    target.likeTv = null;
    target.collectTv = null;
    target.recyclerView = null;
    target.contentLayout = null;

    // Clearing listeners keeps the views from holding the activity after unbind, since each
    // listener captures it.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    commentTvClickedView.setOnClickListener(null);
    commentTvClickedView = null;
    likeTvClickedView.setOnClickListener(null);
    likeTvClickedView = null;
    collectTvClickedView.setOnClickListener(null);
    collectTvClickedView = null;
  }
}
