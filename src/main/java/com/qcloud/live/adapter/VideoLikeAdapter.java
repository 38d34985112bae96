/*
 * Binds each recorded video to one row of the layout passed in, which must hold title_tv, info_tv
 * and cover_img; the adapter adds no click handling of its own.
 */
package com.qcloud.live.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.qcloud.live.R;

import java.util.List;

/** Recorded videos in a list (related videos, a category's, search results): cover, name, venue, plays. */
public class VideoLikeAdapter extends BaseQuickAdapter<VideoBean.data, BaseViewHolder> {

    public VideoLikeAdapter(int layoutResId, @Nullable List<VideoBean.data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.data item) {
        // The second line joins venue and play count; for example, venue "A" with 12 plays gives
        // "A · 12次播放".
        helper.setText(R.id.title_tv, item.getName())
                .setText(R.id.info_tv, item.getVenueName() + " · " + item.getViewCount() + "次播放");
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
