/*
 * Supplies the home section of recorded videos. Each video becomes a grid cell with cover, name,
 * venue, play count and a collect box. A tap on the cell and a tap on the box go to two separate
 * listeners, each with the cell's index in this section. The adapter itself never changes a
 * video's collect state or count.
 */
package com.qcloud.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.qcloud.live.R;
import com.qcloud.live.bean.LiveHomeBean;

import java.util.List;

/**
 * The recorded videos on the live home, two a row, each with its collect box (count and state); a
 * tap calls the item listener, a tap on the box the collect listener.
 */
public class HomeVideoAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called with the tapped box and the item's index; the box has already flipped its own checked
     * state by the time this runs.
     */
    public interface OnCollectCheckListener {
        void onCollectCheck(View checkBox, int position);
    }

    private final Context context;
    private final List<LiveHomeBean.VodDataBean> list;
    private final MyItemClickListener listener;
    /**
     * Optional and set after construction, so it may be null.
     */
    private OnCollectCheckListener collectListener;

    public HomeVideoAdapter(Context context, List<LiveHomeBean.VodDataBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setOnCollectCheckListener(OnCollectCheckListener collectListener) {
        this.collectListener = collectListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, like the lives section.
        return new GridLayoutHelper(2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_home_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        LiveHomeBean.VodDataBean bean = list.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.title_tv)).setText(bean.getName());
        ((TextView) item.findViewById(R.id.info_tv)).setText(bean.getVenueName() + " · " + bean.getViewCount() + "次播放");
        GlideImageLoader.getInstance().displayImage(context, bean.getFrontCover(), (ImageView) item.findViewById(R.id.cover_img));
        CheckBox collect = item.findViewById(R.id.collect_cbx);
        // The row layout is shared with the other home sections, which never touch this box, so it
        // is made visible here on every bind.
        collect.setVisibility(View.VISIBLE);
        // Checked state and count come from the bean on each bind, so if the listener does not
        // update the bean, a rebind restores the old state.
        collect.setChecked(bean.getIsCollect() == 1);
        collect.setText(String.valueOf(bean.getCollectCount()));
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener != null) {
                    collectListener.onCollectCheck(v, position);
                }
            }
        });
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item listener is required, since it is called without a null check.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
