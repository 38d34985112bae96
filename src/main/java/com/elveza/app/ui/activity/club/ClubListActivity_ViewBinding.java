/*
 * Finds the club list screen's views under a root view and assigns nine of them to activity
 * fields. The four filter views and the floating action button get a debouncing click listener
 * that passes the clicked view to onViewClicked. unbind must follow construction exactly once: it
 * nulls the fields, detaches those five listeners, and throws if called again.
 */
package com.elveza.app.ui.activity.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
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

public class ClubListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private ClubListActivity target;

  /**
   * Held only so unbind can detach its listener; the fab and the other filters follow the same
   * pattern.
   */
  private View filter1ClickedView;

  private View filter2ClickedView;

  private View filter3ClickedView;

  private View filter4ClickedView;

  private View fabClickedView;

  /**
   * The decor view is the search root, so binding must happen after the content view is set.
   */
  @UiThread
  public ClubListActivity_ViewBinding(ClubListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubListActivity_ViewBinding(final ClubListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if filter1 is missing or is not a DrawableTextView. The message names the field and
    // the handler, so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.filter1, "field 'filter1' and method 'onViewClicked'");
    target.filter1 = Utils.castView(view, R.id.filter1, "field 'filter1'", DrawableTextView.class);
    filter1ClickedView = view;
    // Repeated taps are debounced before reaching the activity, which gets the tapped view and
    // must work out from it which of the five was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter2, "field 'filter2' and method 'onViewClicked'");
    target.filter2 = Utils.castView(view, R.id.filter2, "field 'filter2'", DrawableTextView.class);
    filter2ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter3, "field 'filter3' and method 'onViewClicked'");
    target.filter3 = Utils.castView(view, R.id.filter3, "field 'filter3'", DrawableTextView.class);
    filter3ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter4, "field 'filter4' and method 'onViewClicked'");
    target.filter4 = Utils.castView(view, R.id.filter4, "field 'filter4'", DrawableTextView.class);
    filter4ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lookup goes by the lowercase resource id recyclerview, not by the field name, and this
    // view gets no listener, so unbind only nulls it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // fab is wired like the filters, so it shares the one onViewClicked entry point.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClickedView = view;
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
    ClubListActivity target = this.target;
    // Guards against a double unbind, which would otherwise call setOnClickListener on the
    // already-nulled saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter1 = null;
    target.filter2 = null;
    target.filter3 = null;
    target.filter4 = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.fab = null;
    target.titleLine = null;
    target.xloading = null;

    // Detaching listeners drops each anonymous listener's hold on the activity through the views.
    filter1ClickedView.setOnClickListener(null);
    filter1ClickedView = null;
    filter2ClickedView.setOnClickListener(null);
    filter2ClickedView = null;
    filter3ClickedView.setOnClickListener(null);
    filter3ClickedView = null;
    filter4ClickedView.setOnClickListener(null);
    filter4ClickedView = null;
    fabClickedView.setOnClickListener(null);
    fabClickedView = null;
  }
}
