/*
 * Binds one site to its row on each bind, refreshing the title, address, capacity, collect state
 * and cover, so nothing carries over from a recycled row.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SubscribeSiteBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * A row of the site list: cover, title, address, capacity and the collect box (a child click).
 */
public class SubscribeSiteAdapter extends BaseQuickAdapter<SubscribeSiteBean.site, BaseViewHolder> {

    public SubscribeSiteAdapter(int layoutResId, @Nullable List<SubscribeSiteBean.site> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeSiteBean.site item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.location_tv, item.getAddress());
        // A capacity of 50 shows "容纳50人".
        helper.setText(R.id.label_tv, "容纳" + item.getContain() + "人");
        CheckBox collect = helper.getView(R.id.collect_tv);
        // Any value above zero counts as collected, and the count goes in the box's text.
        collect.setChecked(item.getIsCollect() > 0);
        collect.setText(String.valueOf(item.getCollectionCount()));
        // Registers the box with the adapter, so its tap goes to the item-child click handler and
        // not to the row click.
        helper.addOnClickListener(R.id.collect_tv);
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
