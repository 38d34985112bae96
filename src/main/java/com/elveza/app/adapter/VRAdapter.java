/*
 * Binds one VR hall row: the title, the venue, the cover, and the like and collect boxes, whose
 * checked state and counts are reset on each bind. Both boxes are registered for item-child
 * clicks, so the handler tells them apart by view id.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.VRListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * The VR halls: cover, title, venue, and the like and collect boxes (child clicks).
 */
public class VRAdapter extends BaseQuickAdapter<VRListBean.bean, BaseViewHolder> {

    public VRAdapter(int layoutResId, @Nullable List<VRListBean.bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VRListBean.bean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.venue_tv, item.getVenueName());
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
        CheckBox like = helper.getView(R.id.like_tv);
        // Checked only when the flag is exactly 1, and the text is the like count.
        like.setChecked(item.getIsLike() == 1);
        like.setText(String.valueOf(item.getLikeCount()));
        CheckBox collect = helper.getView(R.id.collect_tv);
        // Follows the same rule as the like box: 1 checks it, and any other value leaves it
        // unchecked.
        collect.setChecked(item.getIsCollect() == 1);
        collect.setText(String.valueOf(item.getCollectCount()));
        helper.addOnClickListener(R.id.like_tv);
        helper.addOnClickListener(R.id.collect_tv);
    }
}
