/*
 * Binds an image-pager activity's pager, page-count label, and close and save icons, and sends
 * taps on both icons to onViewClicked(View). Lookups run once in the constructor against a root
 * view. unbind must follow exactly once, clearing the fields and detaching the listeners.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class ImgViewPagerActivity_ViewBinding implements Unbinder {
    private ImgViewPagerActivity target;

    private View closeView;
    private View saveIvView;

    @UiThread
    public ImgViewPagerActivity_ViewBinding(ImgViewPagerActivity target) {
        // The window's decor view is the search root, so this can only succeed after the layout is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImgViewPagerActivity_ViewBinding(final ImgViewPagerActivity target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        // If the id is missing or the view is not an ImageView, binding throws instead of leaving
        // close null.
        closeView = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(closeView, R.id.close, "field 'close'", ImageView.class);
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        saveIvView = Utils.findRequiredView(source, R.id.save_iv, "field 'saveIv' and method 'onViewClicked'");
        target.saveIv = Utils.castView(saveIvView, R.id.save_iv, "field 'saveIv'", ImageView.class);
        // Debounced, so a quick double tap on save reaches the handler once.
        saveIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.pageSize = Utils.findRequiredViewAsType(source, R.id.pageSize, "field 'pageSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImgViewPagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeat call hits the check above and throws.
        this.target = null;

        target.mPager = null;
        target.close = null;
        target.saveIv = null;
        target.pageSize = null;

        // Detaching the listeners releases the anonymous classes that capture the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        saveIvView.setOnClickListener(null);
        saveIvView = null;
    }
}
