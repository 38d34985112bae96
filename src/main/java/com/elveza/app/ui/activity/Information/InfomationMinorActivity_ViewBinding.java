/*
 * Links InfomationMinorActivity's back, search, tab strip and pager fields to views under a root
 * view. Back and search get debounced click listeners that call onViewClicked. unbind nulls those
 * four fields, detaches both listeners, and throws if called a second time.
 */
package com.elveza.app.ui.activity.Information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class InfomationMinorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null state is how a repeated unbind is
   * detected.
   */
  private InfomationMinorActivity target;

  /**
   * The back view is held so unbind can later remove its click listener.
   */
  private View view2131230826;

  private View view2131231602;

  @UiThread
  public InfomationMinorActivity_ViewBinding(InfomationMinorActivity target) {
    // Takes the decor view as root, so ids are searched across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfomationMinorActivity_ViewBinding(final InfomationMinorActivity target, View source) {
    this.target = target;

    View view;
    // If R.id.back is missing from the layout, the lookup fails and the description names the
    // field and handler.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    view2131231602 = view;
    // The same handler serves both views; onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfomationMinorActivity target = this.target;
    // Guards against double unbinding: target is nulled first, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tabSegment = null;
    target.searchIv = null;
    target.contentViewPager = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131231602.setOnClickListener(null);
    view2131231602 = null;
  }
}
