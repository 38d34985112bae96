package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.AppreciateBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Works in a two-column grid: cover, title, author, and the collect box (a child click).
 */
public class VirtuosityAdapter extends BaseQuickAdapter<AppreciateBean.ListBean, BaseViewHolder> {

    public VirtuosityAdapter(int layoutResId, @Nullable List<AppreciateBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppreciateBean.ListBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.name_tv, item.getNickName());
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
        CheckBox collect = helper.getView(R.id.collect_tv);
        collect.setChecked(item.getIsCollect() == 1);
        collect.setText(String.valueOf(item.getCollectCount()));
        helper.addOnClickListener(R.id.collect_tv);
    }

    /** Lays the grid's items out afresh (before a reload). */
    public void notifyLayoutParams() {
        notifyDataSetChanged();
    }

    /** Shows the item at position again from list. */
    public void notifyData(List<AppreciateBean.ListBean> list, int position) {
        if (list != getData()) {
            setNewData(list);
        } else {
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }
}
