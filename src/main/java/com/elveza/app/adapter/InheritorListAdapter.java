/*
 * Binds each inheritor to a row with name, project and venue, and loads the front cover as a head
 * image.
 */
package com.elveza.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.InheritorListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Inheritors: portrait, name, the project handed on and the venue.
 */
public class InheritorListAdapter extends BaseQuickAdapter<InheritorListBean.ListBean, BaseViewHolder> {

    public InheritorListAdapter(int layoutResId, List<InheritorListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InheritorListBean.ListBean item) {
        helper.setText(R.id.name_tv, item.getInheritorName())
                .setText(R.id.project_tv, item.getProjectName())
                .setText(R.id.venue_tv, item.getVenueName());
        // Loaded with displayHeadImage, the same call the feed and the user list use for user
        // heads.
        GlideImageLoader.getInstance().displayHeadImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.head_img));
    }
}
