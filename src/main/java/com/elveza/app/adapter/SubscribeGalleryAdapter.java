/*
 * Binds one exhibition hall to its row on every bind, so a recycled row takes the new item's text,
 * collect state and cover. The collect box is registered for item-child clicks, separate from the
 * row click.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SubscribeGalleryBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * A row of the exhibition-hall list: cover, title, address, capacity and the collect box.
 */
public class SubscribeGalleryAdapter extends BaseQuickAdapter<SubscribeGalleryBean.gallery, BaseViewHolder> {

    public SubscribeGalleryAdapter(int layoutResId, @Nullable List<SubscribeGalleryBean.gallery> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeGalleryBean.gallery item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.location_tv, item.getAddress());
        // A capacity of 200 shows "容纳200人".
        helper.setText(R.id.label_tv, "容纳" + item.getContain() + "人");
        CheckBox collect = helper.getView(R.id.collect_tv);
        // Any value above zero checks the box, and its text is the collection count.
        collect.setChecked(item.getIsCollect() > 0);
        collect.setText(String.valueOf(item.getCollectionCount()));
        helper.addOnClickListener(R.id.collect_tv);
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
