/*
 * Wires the comment-reply screen's views into the activity's fields and routes taps on the reply
 * input and the face icon to the activity's onViewClicked(View). The constructor finds each view
 * by id under a root view and casts it to the field's type. For the two tappable views it also
 * keeps the view here, so unbind can later remove its listener. unbind reverses all of this and
 * may run only once.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in. unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private CommentReplyActivity target;

  /**
   * Same view as target.replayContent. It is kept here because unbind nulls the activity field
   * before detaching the listener, and that listener holds the activity.
   */
  private View replayContentClicked;

  private View replyFaceIvClicked;

  @UiThread
  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    // The search root is the window's decor view, so setContentView must already have run;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the field and the listener. The description names both, so a missing
    // id produces an error that mentions each.
    view = Utils.findRequiredView(source, R.id.replay_content, "field 'replayContent' and method 'onViewClicked'");
    target.replayContent = Utils.castView(view, R.id.replay_content, "field 'replayContent'", EditText.class);
    replayContentClicked = view;
    // ButterKnife's debouncing listener ignores a second click that arrives while the first is
    // still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reply_face_iv, "field 'replyFaceIv' and method 'onViewClicked'");
    target.replyFaceIv = Utils.castView(view, R.id.reply_face_iv, "field 'replyFaceIv'", ImageView.class);
    replyFaceIvClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.replayContent = null;
    target.headImg = null;
    target.replyFaceIv = null;
    target.commentLayout = null;

    // Listeners are detached through this binder's own references, since the activity fields were
    // just nulled.
    replayContentClicked.setOnClickListener(null);
    replayContentClicked = null;
    replyFaceIvClicked.setOnClickListener(null);
    replyFaceIvClicked = null;
  }
}
