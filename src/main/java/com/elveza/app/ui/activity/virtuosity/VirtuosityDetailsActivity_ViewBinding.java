/*
 * Binds the views of a details screen that plays video or audio: a video player, a cover image
 * with a play icon, pause and audio layouts with a seek bar and play-time label, a header, a
 * refreshable list, and back, comment, like, collect and share controls. The constructor finds
 * each required view under a root, stores it in the activity, and sends taps on six controls to
 * the single onViewClicked(View). unbind must run once; after it the activity holds none of these
 * views and the six listeners are gone.
 */
package com.elveza.app.ui.activity.virtuosity;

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

public class VirtuosityDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; the null check in unbind relies on this.
     */
    private VirtuosityDetailsActivity target;

    /**
     * These six hold the clickable views apart from the activity's fields, so unbind can remove
     * the listeners after nulling those fields.
     */
    private View backView;
    private View commentTvView;
    private View likeTvView;
    private View collectTvView;
    private View playIvView;
    private View shareIvView;

    @UiThread
    public VirtuosityDetailsActivity_ViewBinding(VirtuosityDetailsActivity target) {
        // Defaults the root to the window's decor view, which holds the layout only after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VirtuosityDetailsActivity_ViewBinding(final VirtuosityDetailsActivity target,
                                                 View source) {
        this.target = target;

        // Each required lookup throws when the id is absent and names the field in the message, so
        // a layout change fails here rather than later as a null field.
        backView = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(backView, R.id.back, "field 'back'", ImageView.class);
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", NiceVideoPlayer.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
        // The field refreshLayout is filled from the view whose id is contentLayout, typed as
        // SmartRefreshLayout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        commentTvView = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onViewClicked'");
        target.commentTv = Utils.castView(commentTvView, R.id.comment_tv, "field 'commentTv'", TextView.class);
        commentTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        likeTvView = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
        // The like and collect controls must be CheckBox views; castView throws for any other
        // type.
        target.likeTv = Utils.castView(likeTvView, R.id.like_tv, "field 'likeTv'", CheckBox.class);
        // Debounced: repeat taps that arrive before the main thread re-enables clicking are
        // dropped, so one fast double tap does not handle the toggle twice.
        likeTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        collectTvView = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
        target.collectTv = Utils.castView(collectTvView, R.id.collect_tv, "field 'collectTv'", CheckBox.class);
        collectTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
        // Only the play icon, not the cover image bound above, receives clicks.
        playIvView = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onViewClicked'");
        target.playIv = Utils.castView(playIvView, R.id.play_iv, "field 'playIv'", ImageView.class);
        playIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.playTimeTv = Utils.findRequiredViewAsType(source, R.id.play_time_tv, "field 'playTimeTv'", TextView.class);
        shareIvView = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
        target.shareIv = Utils.castView(shareIvView, R.id.share_iv, "field 'shareIv'", ImageView.class);
        shareIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The remaining views are bound for the activity's own use and get no listeners.
        target.pauseLayout = Utils.findRequiredViewAsType(source, R.id.pause_layout, "field 'pauseLayout'", RelativeLayout.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", RelativeLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VirtuosityDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind throw at the check above.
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

        // Removing the listeners drops the anonymous classes, which capture the activity through
        // the final target parameter, so a view kept alive elsewhere does not keep the activity
        // reachable.
        backView.setOnClickListener(null);
        backView = null;
        commentTvView.setOnClickListener(null);
        commentTvView = null;
        likeTvView.setOnClickListener(null);
        likeTvView = null;
        collectTvView.setOnClickListener(null);
        collectTvView = null;
        playIvView.setOnClickListener(null);
        playIvView = null;
        shareIvView.setOnClickListener(null);
        shareIvView = null;
    }
}
