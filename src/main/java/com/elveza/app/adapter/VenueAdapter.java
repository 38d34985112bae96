/*
 * Binds one venue row straight from the bean's public fields, showing a null type or address as
 * empty. The like and collect boxes hold their counts as text and are registered for item-child
 * clicks, and their checked state is reset on each bind.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.VenueListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Venue rows: cover, name, type, address, and the like and collect boxes (child clicks) with
 * their counts.
 */
public class VenueAdapter extends BaseQuickAdapter<VenueListBean.venue, BaseViewHolder> {

    public VenueAdapter(int layoutResId, @Nullable List<VenueListBean.venue> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueListBean.venue item) {
        // The counts go in as text, so 12 likes shows "12" in the like box. Each flag checks its
        // box only when it is exactly 1.
        helper.setText(R.id.title_tv, item.name)
                .setText(R.id.type_tv, item.venueTypeName == null ? "" : item.venueTypeName)
                .setText(R.id.address_tv, item.address == null ? "" : item.address)
                .setText(R.id.like_tv, String.valueOf(item.likeNo))
                .setText(R.id.collect_tv, String.valueOf(item.collectionNo))
                .addOnClickListener(R.id.like_tv)
                .addOnClickListener(R.id.collect_tv);
        ((CheckBox) helper.getView(R.id.like_tv)).setChecked(item.isLike == 1);
        ((CheckBox) helper.getView(R.id.collect_tv)).setChecked(item.isCollection == 1);
        GlideImageLoader.getInstance().displayImage(mContext, item.cover, (ImageView) helper.getView(R.id.cover_img));
    }
}
