/*
 * Supplies the single header row above one home section. It shows the section's title, picked by
 * index, and sends taps on the more link to the listener with that index instead of a row
 * position.
 */
package com.qcloud.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.qcloud.live.R;

/**
 * The header of a section of the live home: its title (index 0 live, 1 followed venues, 2 trailers,
 * 3 videos) and "更多", which calls the listener with the index.
 */
public class ListMoreAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Looked up by index, so an index outside 0 to 3 throws when the row is bound.
     */
    private static final String[] TITLES = {"正在直播", "关注动态", "直播预告", "精彩点播"};
    private final Context context;
    private final int index;
    private final MyItemClickListener listener;

    public ListMoreAdapter(Context context, int index, MyItemClickListener listener) {
        this.context = context;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One full-width view, matching the item count of 1.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_list_more_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(TITLES[index]);
        holder.itemView.findViewById(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the section index rather than position, so one listener can serve all
                // four headers and tell them apart; position is always 0 here.
                listener.onItemClick(v, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one header, even when its section's list is empty.
        return 1;
    }
}
