/*
 * Looks up each view of the club details screen under a root view, stores it in the matching
 * activity field, and routes clicks on seven of them to the activity's single onViewClicked
 * method. The constructor fills sixteen fields and attaches the listeners; unbind later nulls
 * those fields and detaches the listeners. The two must run in that order, and unbind only once,
 * because a second call finds the target already null and throws.
 */
package com.elveza.app.ui.activity.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class ClubDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind nulls it, which also marks the binding as released.
   */
  private ClubDetailsActivity target;

  /**
   * Each clickable view is kept only so unbind can remove the listener it was given; the
   * activity's own field is cleared separately.
   */
  private View shareIvClickedView;

  private View ratingLayoutClickedView;

  private View backClickedView;

  private View applyTvClickedView;

  private View likeTvClickedView;

  private View commentTvClickedView;

  private View collectTvClickedView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  @UiThread
  public ClubDetailsActivity_ViewBinding(ClubDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubDetailsActivity_ViewBinding(final ClubDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup result can be cast into the field, remembered
    // for unbind and given a listener.
    View view;
    // Throws IllegalStateException naming the field if the id is absent under source or the view
    // is not an ImageView, so a layout mismatch fails here rather than as a later null.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvClickedView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending.
    // It passes the clicked view along, so one onViewClicked serves all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.evaluateNumTv = Utils.findRequiredViewAsType(source, R.id.evaluate_num_tv, "field 'evaluateNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rating_layout, "field 'ratingLayout' and method 'onViewClicked'");
    target.ratingLayout = Utils.castView(view, R.id.rating_layout, "field 'ratingLayout'", RelativeLayout.class);
    ratingLayoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_tv, "field 'applyTv' and method 'onViewClicked'");
    target.applyTv = Utils.castView(view, R.id.apply_tv, "field 'applyTv'", TextView.class);
    applyTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    // The cast accepts only a CheckBox or a subclass, so the layout must declare like_tv and
    // collect_tv with that type.
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    likeTvClickedView = view;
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
    view = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
    target.collectTv = Utils.castView(view, R.id.collect_tv, "field 'collectTv'", CheckBox.class);
    collectTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubDetailsActivity target = this.target;
    // After the first unbind the target is null, so a repeat call throws instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImg = null;
    target.shareIv = null;
    target.nameTv = null;
    target.areaTv = null;
    target.ratingbar = null;
    target.evaluateNumTv = null;
    target.ratingLayout = null;
    target.headImg = null;
    target.tabSegment = null;
    target.contentViewPager = null;
    target.back = null;
    target.applyTv = null;
    target.likeTv = null;
    target.commentTv = null;
    target.collectTv = null;
    target.bottom = null;

    // Each anonymous listener captures the activity, so a view that outlives the binding would
    // otherwise keep the activity reachable.
    shareIvClickedView.setOnClickListener(null);
    shareIvClickedView = null;
    ratingLayoutClickedView.setOnClickListener(null);
    ratingLayoutClickedView = null;
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    applyTvClickedView.setOnClickListener(null);
    applyTvClickedView = null;
    likeTvClickedView.setOnClickListener(null);
    likeTvClickedView = null;
    commentTvClickedView.setOnClickListener(null);
    commentTvClickedView = null;
    collectTvClickedView.setOnClickListener(null);
    collectTvClickedView = null;
  }
}
