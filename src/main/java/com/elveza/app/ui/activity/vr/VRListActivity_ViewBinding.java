/*
 * Looks up the activity's widgets in a view tree, stores them in the activity's fields, and sends
 * clicks on the two filter views to the activity's onViewClicked; unbind undoes all of it. The
 * constructor does the lookups and attaches the listeners in order, and unbind may be called only
 * once after that. The filter views are also held here, so their listeners can still be removed
 * after the activity's fields are set to null.
 */
package com.elveza.app.ui.activity.vr;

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

public class VRListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value means the bindings are already
   * cleared.
   */
  private VRListActivity target;

  private View filter1View;

  private View filter2View;

  @UiThread
  public VRListActivity_ViewBinding(VRListActivity target) {
    // Searches from the window's decor view, so every id below is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VRListActivity_ViewBinding(final VRListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
    View view;
    // Throws if no view has this id, and the message names the field and method; views bound
    // before this point stay bound.
    view = Utils.findRequiredView(source, R.id.filter1, "field 'filter1' and method 'onViewClicked'");
    target.filter1 = Utils.castView(view, R.id.filter1, "field 'filter1'", DrawableTextView.class);
    filter1View = view;
    // The debouncing listener drops repeat clicks until it re-enables itself on the main thread,
    // so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both filters share this handler, so the activity must tell them apart by the view passed
        // in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter2, "field 'filter2' and method 'onViewClicked'");
    target.filter2 = Utils.castView(view, R.id.filter2, "field 'filter2'", DrawableTextView.class);
    filter2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", LinearLayout.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VRListActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentLayout = null;
    target.filter1 = null;
    target.filter2 = null;
    target.titleLine = null;
    target.xloading = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer refer to it.
    filter1View.setOnClickListener(null);
    filter1View = null;
    filter2View.setOnClickListener(null);
    filter2View = null;
  }
}
