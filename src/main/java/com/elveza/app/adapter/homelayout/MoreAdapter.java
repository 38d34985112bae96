/*
 * Renders one home-page section header as a single vlayout row. The title is picked from a string
 * array by the type index, and the "more" view is shown only when a listener exists. Tapping that
 * view reports the type back, so one listener can serve several headers.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.interfaces.MyItemClickListener;

/**
 * A section title of the home page (type 0 recommendations, 1 hot venues, 2 guess you like), with
 * a "more" link when a listener is given.
 */
public class MoreAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private final Context context;
    private final int type;
    private final MyItemClickListener listener;

    public MoreAdapter(Context context, int type, MyItemClickListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_more, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // type indexes R.array.home_more_titles directly, so it must lie inside that array or the
        // lookup throws ArrayIndexOutOfBoundsException; type 1 shows the array's second entry.
        holder.setText(R.id.title_tv, context.getResources().getStringArray(R.array.home_more_titles)[type]);
        View more = holder.getView(R.id.more);
        more.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        // Reports type, not position, as the index. With no listener the view is GONE and takes no
        // taps, so this lambda runs only when listener is set.
        more.setOnClickListener(v -> listener.onItemClick(v, type));
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row.
        return 1;
    }
}
