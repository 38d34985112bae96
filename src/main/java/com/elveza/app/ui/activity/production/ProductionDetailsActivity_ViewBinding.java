/*
 * Binds the production details screen's views to fields of a ProductionDetailsActivity and sends
 * clicks on six of them to its onViewClicked(View). The constructor looks up each view by id under
 * a root view, casts it and stores it on the activity. For each clickable view it also keeps its
 * own reference, so unbind can detach that listener later. unbind may run only once; afterwards
 * the activity's view fields are null and those six views no longer call back into it.
 */
package com.elveza.app.ui.activity.production;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class ProductionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private ProductionDetailsActivity target;

  /**
   * Kept only so unbind can clear the back view's click listener; the other five View fields below
   * play the same part for their clickable views.
   */
  private View view2131230826;

  private View view2131230952;

  private View view2131231305;

  private View view2131230944;

  private View view2131231464;

  private View view2131231657;

  @UiThread
  public ProductionDetailsActivity_ViewBinding(ProductionDetailsActivity target) {
    // The window's decor view is the search root, so the whole window is searched; the content
    // layout must already be set, or the first required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionDetailsActivity_ViewBinding(final ProductionDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast for the activity's field,
    // then saved for unbind.
    View view;
    // findRequiredView throws IllegalStateException with this description if R.id.back is absent,
    // and castView throws the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230826 = view;
    // The debouncing listener drops rapid repeat clicks; every handler in this class calls the
    // same onViewClicked(View) and passes it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", NiceVideoPlayer.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    // The refreshLayout field is filled from R.id.contentLayout, so the id and the field name
    // differ here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    // like_tv is a CheckBox, so a click toggles its checked state before the listener runs;
    // onViewClicked therefore sees the new state. The same holds for collect_tv below.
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
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onViewClicked'");
    target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
    view2131231464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.playTimeTv = Utils.findRequiredViewAsType(source, R.id.play_time_tv, "field 'playTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    view2131231657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pauseLayout = Utils.findRequiredViewAsType(source, R.id.pause_layout, "field 'pauseLayout'", RelativeLayout.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", RelativeLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionDetailsActivity target = this.target;
    // A second call finds target already null and throws, so the binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity even though the local
    // copy is still used below.
    this.target = null;

    target.back = null;
    target.videoplayer = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.commentTv = null;
    target.likeTv = null;
    target.collectTv = null;
    target.coverImg = null;
    target.playIv = null;
    target.playTimeTv = null;
    target.shareIv = null;
    target.pauseLayout = null;
    target.seekbar = null;
    target.audioLayout = null;
    target.headLayout = null;

    // Each handler captures target, so removing the listeners stops these views from keeping the
    // activity reachable or forwarding clicks to it.
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131231305.setOnClickListener(null);
    view2131231305 = null;
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
    view2131231464.setOnClickListener(null);
    view2131231464 = null;
    view2131231657.setOnClickListener(null);
    view2131231657 = null;
  }
}
