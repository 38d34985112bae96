/*
 * Binds a SiteListFragment's layout views to its fields and wires four filter labels to the
 * fragment's onViewClicked handler. The constructor finds each view in source, assigns it, and
 * attaches a debouncing listener to each filter. unbind clears the fragment's fields, detaches the
 * listeners and drops its own view references. The binding must be undone at most once.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class SiteListFragment_ViewBinding implements Unbinder {
  private SiteListFragment target;

  /**
   * Kept alongside the fragment's filter fields so the listeners can be removed after those fields
   * are nulled in unbind.
   */
  private View filter1View;
  private View filter2View;
  private View filter3View;
  private View filter4View;

  @UiThread
  public SiteListFragment_ViewBinding(final SiteListFragment target, View source) {
    this.target = target;

    // When the id is missing from source or the view has the wrong type, the lookup throws an
    // exception naming the field, so the layout must match the fragment.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.filter1, "field 'filter1' and method 'onViewClicked'");
    target.filter1 = Utils.castView(view, R.id.filter1, "field 'filter1'", DrawableTextView.class);
    filter1View = view;
    // The listener captures the final target, so the view holds the fragment until unbind.
    // Debouncing collapses quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The single handler receives the clicked view, which is how it tells the four filters
        // apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter2, "field 'filter2' and method 'onViewClicked'");
    target.filter2 = Utils.castView(view, R.id.filter2, "field 'filter2'", DrawableTextView.class);
    filter2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter3, "field 'filter3' and method 'onViewClicked'");
    target.filter3 = Utils.castView(view, R.id.filter3, "field 'filter3'", DrawableTextView.class);
    filter3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter4, "field 'filter4' and method 'onViewClicked'");
    target.filter4 = Utils.castView(view, R.id.filter4, "field 'filter4'", DrawableTextView.class);
    filter4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", LinearLayout.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteListFragment target = this.target;
    // The first unbind nulls target, so a repeat call throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.filter1 = null;
    target.filter2 = null;
    target.filter3 = null;
    target.filter4 = null;
    target.titleLine = null;
    target.xloading = null;

    // Removing the listener drops the view's captured reference to the fragment.
    filter1View.setOnClickListener(null);
    filter1View = null;
    filter2View.setOnClickListener(null);
    filter2View = null;
    filter3View.setOnClickListener(null);
    filter3View = null;
    filter4View.setOnClickListener(null);
    filter4View = null;
  }
}
