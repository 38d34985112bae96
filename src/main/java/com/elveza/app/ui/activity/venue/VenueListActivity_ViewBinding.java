/*
 * Binds a venue list activity's views (a refreshable container, its recycler list, a loading view,
 * a title row and two filter labels) and sends taps on either filter to onViewClicked(View). The
 * two-argument constructor does the lookups under a given root. unbind nulls the activity's
 * fields, removes both listeners, and throws if run twice.
 */
package com.elveza.app.ui.activity.venue;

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

public class VenueListActivity_ViewBinding implements Unbinder {
    private VenueListActivity target;

    private View filter1View;
    private View filter2View;

    @UiThread
    public VenueListActivity_ViewBinding(VenueListActivity target) {
        // Uses the window's decor view as root, so the content view must be set first or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VenueListActivity_ViewBinding(final VenueListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
        // The description text is what appears in the exception when the id is missing from the
        // layout.
        filter1View = Utils.findRequiredView(source, R.id.filter1, "field 'filter1' and method 'onViewClicked'");
        target.filter1 = Utils.castView(filter1View, R.id.filter1, "field 'filter1'", DrawableTextView.class);
        // Both filters share one handler and pass the tapped view, so the handler receives which
        // filter was tapped.
        filter1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        filter2View = Utils.findRequiredView(source, R.id.filter2, "field 'filter2' and method 'onViewClicked'");
        target.filter2 = Utils.castView(filter2View, R.id.filter2, "field 'filter2'", DrawableTextView.class);
        filter2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", LinearLayout.class);
        target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VenueListActivity target = this.target;
        // Fails fast on a second call rather than touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.contentLayout = null;
        target.filter1 = null;
        target.filter2 = null;
        target.titleLine = null;
        target.xloading = null;

        // Listeners are removed through this binding's own references because the activity's
        // filter fields were nulled just above.
        filter1View.setOnClickListener(null);
        filter1View = null;
        filter2View.setOnClickListener(null);
        filter2View = null;
    }
}
