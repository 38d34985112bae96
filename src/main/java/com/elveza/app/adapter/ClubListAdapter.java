/*
 * Binds each club to its row: cover, name, venue, a recruiting label, and like and collect boxes
 * whose checked state and count come from the item.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.ClubListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Club rows: cover, name, venue, recruiting state, and like/collect boxes (child clicks).
 */
public class ClubListAdapter extends BaseQuickAdapter<ClubListBean.club, BaseViewHolder> {

    public ClubListAdapter(int layoutResId, @Nullable List<ClubListBean.club> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubListBean.club item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.venue_tv, item.getVenueName());
        // recruit 1 shows '正在招募'; every other value, including 0, shows '暂不招募'.
        helper.setText(R.id.state_tv, item.getRecruit() == 1 ? "正在招募" : "暂不招募");
        CheckBox like = helper.getView(R.id.like_tv);
        // Checked only when isLike is exactly 1. The box text carries the like count, so the tick
        // and the count are redrawn together.
        like.setChecked(item.getIsLike() == 1);
        like.setText(String.valueOf(item.getLikeCount()));
        CheckBox collect = helper.getView(R.id.collect_tv);
        collect.setChecked(item.getIsCollect() == 1);
        collect.setText(String.valueOf(item.getCollectionCount()));
        // Both boxes are registered as child clicks. A box toggles itself on tap, but the next
        // bind resets the tick and the count from the item.
        helper.addOnClickListener(R.id.like_tv);
        helper.addOnClickListener(R.id.collect_tv);
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
