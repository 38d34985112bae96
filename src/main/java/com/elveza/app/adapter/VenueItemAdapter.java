/*
 * Binds one row of cover, title and address for whatever kind of venue item the list holds. A null
 * address shows as empty, while the title is set as given.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.venue.VenueItemBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Rows of a venue's sites, activities, culture brands or courses: cover, title and address.
 */
public class VenueItemAdapter extends BaseQuickAdapter<VenueItemBean.item, BaseViewHolder> {

    public VenueItemAdapter(int layoutResId, @Nullable List<VenueItemBean.item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueItemBean.item item) {
        helper.setText(R.id.title_tv, item.title)
                .setText(R.id.address_tv, item.address == null ? "" : item.address);
        // The cover is handed to the shared loader, which fills the row's image view on each bind.
        GlideImageLoader.getInstance().displayImage(mContext, item.cover, (ImageView) helper.getView(R.id.cover_img));
    }
}
