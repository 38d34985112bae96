/*
 * Binds ProjectDetailsActivity's cover image, title, time, browse count, head image, name, WebView
 * and head layout into its fields. It also binds four clickable controls: attention and back icons
 * and like and collect checkboxes. Plain fields are resolved with a combined lookup-and-cast.
 * Clickable ones are looked up once, cast into the activity field, remembered in a local View
 * field and given a debounced listener that calls onViewClicked. unbind must follow construction
 * exactly once. It nulls the activity's fields, then uses the remembered views to drop listeners,
 * and throws IllegalStateException on a repeat call.
 */
package com.elveza.app.ui.activity.featured;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class ProjectDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind; it serves as the flag checked at the start of unbind.
   */
  private ProjectDetailsActivity target;

  /**
   * Remembered here, together with the next three fields, so that listeners can still be removed
   * after the activity's fields are cleared.
   */
  private View viewAttentionIv;

  private View viewBack;

  private View viewLikeTv;

  private View viewCollectTv;

  @UiThread
  public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target) {
    // The decor view holds the content only after setContentView, so this constructor must be
    // called after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailsActivity_ViewBinding(final ProjectDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // has the wrong widget type.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.browseCountTv = Utils.findRequiredViewAsType(source, R.id.browse_count_tv, "field 'browseCountTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // The description mentions both the field and the method, because this one view serves the
    // field and the click handler.
    view = Utils.findRequiredView(source, R.id.attention_iv, "field 'attentionIv' and method 'onViewClicked'");
    target.attentionIv = Utils.castView(view, R.id.attention_iv, "field 'attentionIv'", ImageView.class);
    viewAttentionIv = view;
    // Debouncing collapses a burst of taps into one call until the main thread re-enables clicks,
    // which guards onViewClicked against running twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // head_layout must be a LinearLayout; another layout class there fails this cast.
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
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
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    viewLikeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
    // collect_tv must be a CheckBox for this cast; onViewClicked receives the same view instance
    // as v.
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
    ProjectDetailsActivity target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields first means the activity cannot reach its released views through them
    // after unbinding.
    target.coverImg = null;
    target.titleTv = null;
    target.timeTv = null;
    target.browseCountTv = null;
    target.headImg = null;
    target.nameTv = null;
    target.attentionIv = null;
    target.webView = null;
    target.headLayout = null;
    target.back = null;
    target.likeTv = null;
    target.collectTv = null;

    // Each listener holds the final target captured in the constructor, so removing them drops the
    // views' path back to the activity.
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
