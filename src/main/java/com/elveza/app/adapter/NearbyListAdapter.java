package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.NearbyBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * A row of a nearby list (type 1 venues, 2 sites, 3 halls, 4 activities): cover, title (a venue's
 * name), address, distance and the collect box with its count.
 */
public class NearbyListAdapter extends BaseQuickAdapter<NearbyBean.nearby, BaseViewHolder> {
    private final int type;

    public NearbyListAdapter(int layoutResId, @Nullable List<NearbyBean.nearby> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean.nearby item) {
        helper.setText(R.id.title_tv, TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
        helper.setText(R.id.location_tv, item.getAddress());
        helper.setText(R.id.distance_tv, distance(item.getDistance()));
        CheckBox collect = helper.getView(R.id.collect_cbx);
        collect.setChecked(item.getIsCollect() > 0);
        collect.setText(String.valueOf(item.getCollectionCount()));
        helper.addOnClickListener(R.id.collect_cbx);
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }

    /** Redraws the row of the list's position (after a collect). */
    public void notifyItem(int position) {
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    static String distance(int metres) {
        return metres < 1000 ? metres + "m" : String.format("%.1fkm", metres / 1000f);
    }
}
