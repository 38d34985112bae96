/*
 * Shows one row per good book in a white linear section of a vlayout page. onBindViewHolder reads
 * the book at its position, fills the cover, name, author and abstract, and sets a click that
 * reports that position. The item count follows the list, which is held by reference, so a caller
 * that changes it has to notify the adapter.
 */
package com.elveza.book.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.BookeMallBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/** The good books, one row each: cover, name, author and abstract; a tap reports its position. */
public class HomeGoodAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private final Context context;
    /**
     * The same list object the caller passes; this adapter never changes it.
     */
    private final List<BookeMallBean.GoodBookBean> data;
    private final MyItemClickListener listener;

    public HomeGoodAdapter(Context context, List<BookeMallBean.GoodBookBean> data, MyItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.book_good_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position indexes data directly, because this section has no header row.
        BookeMallBean.GoodBookBean item = data.get(position);
        holder.setText(R.id.title_tv, item.getBookName());
        holder.setText(R.id.author_tv, item.getAuthor());
        holder.setText(R.id.introduce_tv, item.getAbstractX());
        GlideImageLoader.getInstance().displayImage(context, item.getCover(), (ImageView) holder.getView(R.id.cover_img));
        // The position is captured at bind time and is refreshed on each rebind.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, position));
    }

    @Override
    public int getItemCount() {
        // An empty list gives the section no rows at all.
        return data.size();
    }
}
