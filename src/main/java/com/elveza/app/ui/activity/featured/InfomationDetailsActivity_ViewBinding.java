/*
 * Wires InfomationDetailsActivity to its views: title, time, browse count, head image and name
 * texts, a WebView, and four clickable controls (attention icon, back icon, like and collect
 * checkboxes). Every lookup is required and typed, so a layout that lacks an id, or declares it as
 * a different widget class, fails inside the constructor rather than later. The four clickable
 * views share one debounced path into the activity's onViewClicked. That method therefore has to
 * tell the sources apart by the clicked view, for example by its id. unbind reverses all of this
 * exactly once.
 */
package com.elveza.app.ui.activity.featured;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class InfomationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to detect a repeated call.
   */
  private InfomationDetailsActivity target;

  /**
   * This field and the three below hold the clickable views independently of the activity's
   * fields, because unbind nulls those fields before removing listeners.
   */
  private View viewAttentionIv;

  private View viewBack;

  private View viewLikeTv;

  private View viewCollectTv;

  @UiThread
  public InfomationDetailsActivity_ViewBinding(InfomationDetailsActivity target) {
    // Binds against the window's decor view, which only contains the layout once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfomationDetailsActivity_ViewBinding(final InfomationDetailsActivity target,
                                               View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the cast: a missing id or a view of another
    // class both end in IllegalStateException naming 'titleTv'.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.browseCountTv = Utils.findRequiredViewAsType(source, R.id.browse_count_tv, "field 'browseCountTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // Clickable views are found untyped first so the same View can be both cast into the field and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.attention_iv, "field 'attentionIv' and method 'onViewClicked'");
    target.attentionIv = Utils.castView(view, R.id.attention_iv, "field 'attentionIv'", ImageView.class);
    viewAttentionIv = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    // If like_tv is laid out as something other than a CheckBox, castView throws
    // IllegalStateException here.
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    viewLikeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
    target.collectTv = Utils.castView(view, R.id.collect_tv, "field 'collectTv'", CheckBox.class);
    viewCollectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfomationDetailsActivity target = this.target;
    // Guards against double unbind; without it the listener removal below would hit null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected once the activity no longer shows
    // them.
    target.titleTv = null;
    target.timeTv = null;
    target.browseCountTv = null;
    target.headImg = null;
    target.nameTv = null;
    target.attentionIv = null;
    target.webView = null;
    target.back = null;
    target.likeTv = null;
    target.collectTv = null;

    // Removes each listener, since each one captures the activity and would otherwise keep it
    // reachable from the view tree.
    viewAttentionIv.setOnClickListener(null);
    viewAttentionIv = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLikeTv.setOnClickListener(null);
    viewLikeTv = null;
    viewCollectTv.setOnClickListener(null);
    viewCollectTv = null;
  }
}
