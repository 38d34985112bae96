/*
 * Binds the home screen's city label, toolbar, message and scan icons, list and refresh layout
 * into the fragment. It sends clicks on four views, including a search area that gets no field, to
 * the fragment's single onViewClicked handler. unbind sets the six fields to null, then detaches
 * all four listeners through the view references this class keeps.
 */
package com.elveza.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * One of four view references held only so unbind can detach their listeners.
   */
  private View cityTvView;

  private View messageView;

  private View scanView;

  private View searchContentView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order; if one throws, the views and listeners set before it stay in
    // place.
    view = Utils.findRequiredView(source, R.id.city_tv, "field 'cityTv' and method 'onViewClicked'");
    target.cityTv = Utils.castView(view, R.id.city_tv, "field 'cityTv'", TextView.class);
    cityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar is bound between the click views but gets no listener.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'onViewClicked'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
    // Bound for its click only: the description names no field, and searchContentView is the only
    // reference to this view.
    view = Utils.findRequiredView(source, R.id.search_content, "method 'onViewClicked'");
    searchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Shares the handler with the other three views, so the fragment must recognise this one
        // by the view passed in.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // search_content has no fragment field, so only the six fields are set to null here.
    target.cityTv = null;
    target.toolbar = null;
    target.message = null;
    target.scan = null;
    target.recyclerView = null;
    target.contentLayout = null;

    cityTvView.setOnClickListener(null);
    cityTvView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    // Detached like the others, so no view keeps the captured fragment after unbind.
    searchContentView.setOnClickListener(null);
    searchContentView = null;
  }
}
