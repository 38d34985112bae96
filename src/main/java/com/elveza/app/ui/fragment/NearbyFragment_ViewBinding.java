/*
 * Binds the map, tab segment, pager and search icon into the fragment, and sends clicks on the map
 * view and the search icon to onViewClicked; unbind reverses this. The map view is both a field
 * and a click source, so it appears in both halves of unbind.
 */
package com.elveza.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;

  private View mapViewView;

  private View searchIvView;

  @UiThread
  public NearbyFragment_ViewBinding(final NearbyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.mapview is absent, or in castView if the view is not a MapView.
    view = Utils.findRequiredView(source, R.id.mapview, "field 'mapView' and method 'onViewClicked'");
    target.mapView = Utils.castView(view, R.id.mapview, "field 'mapView'", MapView.class);
    mapViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab segment and pager are only looked up and get no listener.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyFragment target = this.target;
    // A repeat call throws here instead of reaching the view references below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mTabSegment = null;
    target.viewPager = null;
    target.searchIv = null;

    // Listener removal uses the kept references, because target.mapView was set to null just
    // above.
    mapViewView.setOnClickListener(null);
    mapViewView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
  }
}
