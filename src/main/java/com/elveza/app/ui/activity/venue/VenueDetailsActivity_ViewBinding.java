/*
 * Connects a venue-details activity to the views in its layout: image header, collect, attention
 * and like check boxes with their counters, toolbar, app bar, tab strip and pager. Each required
 * view is found by id under the source view and written into the activity's fields. Five clickable
 * views, the three check boxes plus share and back, all send their clicks to the one
 * onViewClicked(View) method. unbind reverses both steps and may be called only once per binding.
 */
package com.elveza.app.ui.activity.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class VenueDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards, which is how a repeat call is
     * detected.
     */
    private VenueDetailsActivity target;

    /**
     * Clickable views are kept here rather than read back from the activity, because unbind clears
     * the activity's fields before detaching listeners, and share and back have no activity field
     * at all.
     */
    private View collectCbxView;
    private View isAttentionCbxView;
    private View isLikeCbxView;
    private View shareIvView;
    private View backView;

    @UiThread
    public VenueDetailsActivity_ViewBinding(VenueDetailsActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VenueDetailsActivity_ViewBinding(final VenueDetailsActivity target, View source) {
        this.target = target;

        target.kenburnsView = Utils.findRequiredViewAsType(source, R.id.kenburns_view, "field 'kenburnsView'", KenBurnsView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", QMUIRadiusImageView.class);
        // findRequiredView throws if the id is absent; castView then checks the type and fails,
        // naming the field in its message, if the view is not a CheckBox.
        collectCbxView = Utils.findRequiredView(source, R.id.collect_cbx, "field 'collectCbx' and method 'onViewClicked'");
        target.collectCbx = Utils.castView(collectCbxView, R.id.collect_cbx, "field 'collectCbx'", CheckBox.class);
        // The debouncing listener drops repeat clicks that arrive before the main thread
        // re-enables clicking, so a fast double tap reaches onViewClicked once.
        collectCbxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed on so one handler can serve all five clickable views.
                target.onViewClicked(view);
            }
        });
        target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
        target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'attentionTv'", TextView.class);
        isAttentionCbxView = Utils.findRequiredView(source, R.id.is_attention_cbx, "field 'isAttentionCbx' and method 'onViewClicked'");
        target.isAttentionCbx = Utils.castView(isAttentionCbxView, R.id.is_attention_cbx, "field 'isAttentionCbx'", CheckBox.class);
        isAttentionCbxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        isLikeCbxView = Utils.findRequiredView(source, R.id.is_like_cbx, "field 'isLikeCbx' and method 'onViewClicked'");
        target.isLikeCbx = Utils.castView(isLikeCbxView, R.id.is_like_cbx, "field 'isLikeCbx'", CheckBox.class);
        isLikeCbxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
        target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // Only the click is bound here; the activity gets no field for the share icon, so this
        // binding holds the only reference used to remove the listener later.
        shareIvView = Utils.findRequiredView(source, R.id.share_iv, "method 'onViewClicked'");
        shareIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VenueDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kenburnsView = null;
        target.headImg = null;
        target.collectCbx = null;
        target.collectTv = null;
        target.attentionTv = null;
        target.isAttentionCbx = null;
        target.isLikeCbx = null;
        target.likeTv = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.appbarlayout = null;
        target.tabSegment = null;
        target.viewpager = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so views
        // that outlive it no longer keep it reachable.
        collectCbxView.setOnClickListener(null);
        collectCbxView = null;
        isAttentionCbxView.setOnClickListener(null);
        isAttentionCbxView = null;
        isLikeCbxView.setOnClickListener(null);
        isLikeCbxView = null;
        shareIvView.setOnClickListener(null);
        shareIvView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
