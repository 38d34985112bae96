/*
 * Binds each nearby item to a card in the map's strip, with cover, title, address and distance.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.NearbyBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * A card of the full map's strip of nearby items: cover, title (a venue's name), address and
 * distance.
 */
public class NearbyMapListAdapter extends BaseQuickAdapter<NearbyBean.nearby, BaseViewHolder> {

    public NearbyMapListAdapter(int layoutResId, @Nullable List<NearbyBean.nearby> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean.nearby item) {
        // An empty or null title falls back to the name.
        helper.setText(R.id.title_tv, TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
        helper.setText(R.id.location_tv, item.getAddress());
        // Uses NearbyListAdapter's formatting: below 1000 the distance shows whole metres, so 850
        // gives '850m'; otherwise it shows kilometres to one decimal, so 1500 gives '1.5km'.
        helper.setText(R.id.distance_tv, NearbyListAdapter.distance(item.getDistance()));
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
