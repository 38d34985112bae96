/*
 * Supplies the home section of coming trailers. Each trailer becomes a full-width row showing
 * cover, title, venue and start time, and a tap reports the row's index to the caller's listener,
 * which decides what opens.
 */
package com.qcloud.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.qcloud.live.R;
import com.qcloud.live.bean.LiveHomeBean;

import java.util.List;

/** The coming trailers on the live home: title, venue and start; a tap calls the listener with the row. */
public class HomePredictionAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear after the section is
     * notified.
     */
    private final List<LiveHomeBean.TrailerDataBean> list;
    private final MyItemClickListener listener;

    public HomePredictionAdapter(Context context, List<LiveHomeBean.TrailerDataBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_home_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Trailers carry no view count, so the second line is venue and start time; for example,
        // venue "A" and time "20:00" give "A · 20:00 开播".
        LiveHomeBean.TrailerDataBean bean = list.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.title_tv)).setText(bean.getTitle());
        ((TextView) item.findViewById(R.id.info_tv)).setText(bean.getVenueName() + " · " + bean.getLiveTime() + " 开播");
        GlideImageLoader.getInstance().displayImage(context, bean.getFrontCover(), (ImageView) item.findViewById(R.id.cover_img));
        // position is this section's own index, so the listener must look it up in the same
        // trailer list; the listener must not be null.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives an empty section with no rows.
        return list.size();
    }
}
