/*
 * Lays out recommendation beans as a two-column vlayout grid, inflating one card per entry with
 * its title and a cover loaded through GlideImageLoader. The list is held by reference and read on
 * every bind and count, so changes to it show only after the owning adapter is notified.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.HomeBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * The recommendations, two a row: cover and title; a tap reports the position.
 */
public class RecommendAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<HomeBean.AllListBean> list;
    private final MyItemClickListener listener;

    public RecommendAdapter(Context context, List<HomeBean.AllListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns: with five entries the rows hold 2, 2 and 1 cards.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setHGap(QMUIDisplayHelper.dpToPx(8));
        // 8dp margins on the left and right and none above or below, matching the 8dp gap between
        // the columns.
        helper.setMargin(QMUIDisplayHelper.dpToPx(8), 0, QMUIDisplayHelper.dpToPx(8), 0);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_venue_one_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setText(R.id.title_tv, list.get(position).getTitle());
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getCover(), (ImageView) holder.getView(R.id.cover_img));
        // position is this adapter's own index, the same one used with list.get above, so the
        // listener can look the entry up in the list it passed in.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
