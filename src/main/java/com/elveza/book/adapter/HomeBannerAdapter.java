/*
 * Gives a vlayout page one white linear section whose single row holds a horizontal list of banner
 * books. Each bind builds a new inner quick adapter over the shared data list. Taps are forwarded
 * to the listener with the inner list's position, which indexes data directly.
 */
package com.elveza.book.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.BookeMallBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.List;

/** The mall's banner: one row sliding through the banner books' covers; a tap reports its position. */
public class HomeBannerAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private final Context context;
    /**
     * Held by reference, so the row shows whatever the list contains at the time of the last bind.
     */
    private final List<BookeMallBean.BookListBean> data;
    private final MyItemClickListener listener;

    public HomeBannerAdapter(Context context, List<BookeMallBean.BookListBean> data, MyItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each of these single-section adapters makes its own white linear helper, so the sections
        // stack as plain rows.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.book_layout_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        PRecyclerView recyclerView = holder.getView(R.id.recyclerview);
        // The layout manager and a fresh adapter are set on every bind, so a rebind rebuilds the
        // inner list from data.
        recyclerView.horizontalLayoutManager(context);
        BaseQuickAdapter<BookeMallBean.BookListBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<BookeMallBean.BookListBean, BaseViewHolder>(R.layout.book_banner_item, data) {
                    @Override
                    protected void convert(BaseViewHolder helper, BookeMallBean.BookListBean item) {
                        helper.setText(R.id.title_tv, item.getBookName());
                        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
                    }
                };
        // i is the tapped book's index in data, and view is its item view.
        adapter.setOnItemClickListener((a, view, i) -> listener.onItemClick(view, i));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, the banner strip, even when data is empty.
        return 1;
    }
}
