/*
 * Puts the circle detail screen's views into fields of a CircleDetaileActivity. It also sends taps
 * on the back icon, the like box, the comment label and the transmit label to the activity's
 * single onViewClicked method, which has to tell them apart by the view it receives. The
 * constructor finds each view under a root view, casts it to the field's type and stores it on the
 * activity. unbind later nulls those fields and detaches the four listeners, and it may run once
 * per instance.
 */
package com.elveza.app.ui.activity.circle;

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
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class CircleDetaileActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity that receives the bindings. unbind sets it to null, and that is how a
   * repeated unbind call is detected.
   */
  private CircleDetaileActivity target;

  /**
   * Each clickable view is also kept here, apart from the activity's own field, so unbind can
   * still remove its listener after it has nulled the activity fields.
   */
  private View backClickView;

  private View likeClickView;

  private View commentClickView;

  private View transmitClickView;

  @UiThread
  public CircleDetaileActivity_ViewBinding(CircleDetaileActivity target) {
    // The window's decor view is used as the search root, so this constructor must run after
    // setContentView. Without a content view the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetaileActivity_ViewBinding(final CircleDetaileActivity target, View source) {
    this.target = target;

    View view;
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    // The SmartRefreshLayout is looked up under the contentLayout id, not a refreshLayout id. The
    // quoted text names the field only for the error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, and it
    // shares that state with all such listeners. A quick double tap therefore reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    // For a CheckBox, the platform flips the checked state before the click listener runs, so
    // onViewClicked already sees the new state.
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    likeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.transmit_tv, "field 'transmitTv' and method 'onViewClicked'");
    target.transmitTv = Utils.castView(view, R.id.transmit_tv, "field 'transmitTv'", TextView.class);
    transmitClickView = view;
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
    CircleDetaileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xloading = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.back = null;
    target.likeTv = null;
    target.commentTv = null;
    target.transmitTv = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    likeClickView.setOnClickListener(null);
    likeClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    transmitClickView.setOnClickListener(null);
    transmitClickView = null;
  }
}
