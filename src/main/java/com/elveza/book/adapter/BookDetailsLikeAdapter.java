package com.elveza.book.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Books as cover, name, author and read count (similar books on the details page, and the book
 * lists); type is the details page's -1 read / 2 listen / 3 watch.
 */
public class BookDetailsLikeAdapter extends BaseQuickAdapter<BookListBean.DatasBean, BaseViewHolder> {
    private final int type;

    public BookDetailsLikeAdapter(int layoutResId, @Nullable List<BookListBean.DatasBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    /** The details page's type for a book of this format: 2 audio, 3 video, -1 to read. */
    public static int typeOf(int bookFormat) {
        return bookFormat == 2 || bookFormat == 3 ? bookFormat : -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean.DatasBean item) {
        int kind = type == -1 ? typeOf(item.getBookFormat()) : type;
        helper.setText(R.id.title_tv, item.getBookName());
        helper.setText(R.id.author_tv, item.getAuthor());
        helper.setText(R.id.read_num_tv, item.getBrowseNo() + (kind == 2 ? "人收听" : kind == 3 ? "人观看" : "人阅读"));
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
