/*
 * Binds a video cell with its name, its view count and its front cover, all redrawn on every bind.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Grid cells of a venue's recorded videos: cover, name and views.
 */
public class VenueVideoAdapter extends BaseQuickAdapter<VideoBean.data, BaseViewHolder> {

    public VenueVideoAdapter(int layoutResId, @Nullable List<VideoBean.data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.data item) {
        // String.valueOf turns the count into text, so 1024 views shows "1024".
        helper.setText(R.id.title_tv, item.getName())
                .setText(R.id.browse_tv, String.valueOf(item.getViewCount()));
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
