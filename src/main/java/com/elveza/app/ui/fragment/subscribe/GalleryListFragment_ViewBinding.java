/*
 * Fills a GalleryListFragment's view fields from its layout and connects four filter labels to the
 * fragment's onViewClicked handler. The constructor does every lookup and attaches a debouncing
 * listener to each filter. unbind reverses the work by clearing the fragment's fields, removing
 * the listeners and dropping the stored views. unbind is valid only once after construction.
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

public class GalleryListFragment_ViewBinding implements Unbinder {
  private GalleryListFragment target;

  /**
   * Separate copies of the filter views, so unbind can still remove their listeners after the
   * fragment's fields are cleared.
   */
  private View filter1View;
  private View filter2View;
  private View filter3View;
  private View filter4View;

  @UiThread
  public GalleryListFragment_ViewBinding(final GalleryListFragment target, View source) {
    this.target = target;

    // The lookup throws, quoting the description, when the id is absent from source or the found
    // view cannot be cast to the requested class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.filter1, "field 'filter1' and method 'onViewClicked'");
    target.filter1 = Utils.castView(view, R.id.filter1, "field 'filter1'", DrawableTextView.class);
    filter1View = view;
    // The listener keeps a reference to target, so this view keeps the fragment alive until unbind
    // detaches it. Rapid repeat taps are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every filter calls the same handler, passing itself so the fragment can see which one
        // was tapped.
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
    GalleryListFragment target = this.target;
    // Once target is nulled by the first unbind, any further call throws here.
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

    // Clearing the listener drops the captured reference from the view to the fragment.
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
