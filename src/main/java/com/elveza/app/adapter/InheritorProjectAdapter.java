/*
 * Binds each project that an inheritor hands on to a row with its cover, title and level name.
 */
package com.elveza.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.InheritorDetailsBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * The projects an inheritor hands on: cover, title and level.
 */
public class InheritorProjectAdapter extends BaseQuickAdapter<InheritorDetailsBean.ProjectBean, BaseViewHolder> {

    public InheritorProjectAdapter(int layoutResId, List<InheritorDetailsBean.ProjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InheritorDetailsBean.ProjectBean item) {
        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.name_tv, "")
                .setText(R.id.level_tv, ProjectListAdapter.levelName(item.getLevel()));
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
