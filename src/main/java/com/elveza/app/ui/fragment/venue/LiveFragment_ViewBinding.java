/*
 * Connects LiveFragment's annotated fields to views in the inflated layout and routes clicks on
 * the status view to its onViewClicked method. The constructor fills every field from the source
 * view. unbind clears those fields again and removes the click listener, so each instance binds
 * one fragment once and can be unbound only once.
 */
package com.elveza.app.ui.fragment.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class LiveFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the same fragment's fields can be nulled; once it is null, the binding
     * counts as cleared.
     */
    private LiveFragment target;

    /**
     * Kept on its own because unbind must remove the click listener from this view after statusTv
     * itself has been nulled.
     */
    private View statusView;

    @UiThread
    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the given field when the layout lacks
        // that id or the view has another type, so the layout must contain all twelve views.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
        target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
        target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
        target.hourTv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hourTv'", TextView.class);
        target.minusTv = Utils.findRequiredViewAsType(source, R.id.minus_tv, "field 'minusTv'", TextView.class);
        target.browseTv = Utils.findRequiredViewAsType(source, R.id.browse_tv, "field 'browseTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.status_tv, "field 'statusTv' and method 'onViewClicked'");
        target.statusTv = Utils.castView(view, R.id.status_tv, "field 'statusTv'", TextView.class);
        statusView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.count_down_layout, "field 'countDownLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first one set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.xloading = null;
        target.refreshLayout = null;
        target.coverImg = null;
        target.titleTv = null;
        target.labelTv = null;
        target.dayTv = null;
        target.hourTv = null;
        target.minusTv = null;
        target.browseTv = null;
        target.statusTv = null;
        target.countDownLayout = null;

        statusView.setOnClickListener(null);
        statusView = null;

    }
}
