/*
 * Supplies the home section of lives on now. Each live becomes a grid cell with cover, title,
 * venue and viewer count, and tapping a cell opens the live's details screen itself instead of
 * calling back to the caller.
 */
package com.qcloud.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.qcloud.live.R;
import com.qcloud.live.activity.LiveDetailsActivity;
import com.qcloud.live.bean.LiveHomeBean;

import java.util.List;

/** The lives on now on the live home, two a row; a tap opens the live. */
public class HomeLiveAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<LiveHomeBean.LiveDataBean> list;

    public HomeLiveAdapter(Context context, List<LiveHomeBean.LiveDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, so items 0 and 1 share the first row and items 2 and 3 the second.
        return new GridLayoutHelper(2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the other home sections; the anonymous subclass is needed
        // because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_home_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // bean is final so the click handler below can capture it; each cell's click opens the
        // live it was last bound to.
        final LiveHomeBean.LiveDataBean bean = list.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.title_tv)).setText(bean.getTitle());
        ((TextView) item.findViewById(R.id.info_tv)).setText(bean.getVenueName() + " · " + bean.getViewCount() + "人观看");
        GlideImageLoader.getInstance().displayImage(context, bean.getFrontCover(), (ImageView) item.findViewById(R.id.cover_img));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this adapter must be built with an Activity;
                // the live's id goes along as the "id" extra.
                Router.newIntent((Activity) context).putString("id", bean.getId()).to(LiveDetailsActivity.class).launch();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
