/*
 * Binds one activity to its row and redraws every field and the collect box's state on each bind,
 * so a recycled row carries nothing over. Taps on the collect box go to the list's item-child
 * click handler rather than the row click.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SubscribeActivityBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * A row of the activity list: cover, title, dates, booking mode and the collect box.
 */
public class SubscribeActivityAdapter extends BaseQuickAdapter<SubscribeActivityBean.activity, BaseViewHolder> {

    public SubscribeActivityAdapter(int layoutResId, @Nullable List<SubscribeActivityBean.activity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeActivityBean.activity item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.time_tv, item.getStrStartTime() + "至" + item.getStrEndTime());
        helper.setText(R.id.location_tv, item.getAddress());
        // Activities that need booking show the tickets left, e.g. 12 gives "余票12张"; the others
        // show "直接前往".
        helper.setText(R.id.label_tv, item.isIsNeedReserve() ? "余票" + item.getExcessTicket() + "张" : "直接前往");
        CheckBox collect = helper.getView(R.id.collect_tv);
        // Any value above zero counts as collected, and the box's text is the collection count.
        collect.setChecked(item.getIsCollect() > 0);
        collect.setText(String.valueOf(item.getCollectionCount()));
        helper.addOnClickListener(R.id.collect_tv);
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
