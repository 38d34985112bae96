/*
 * Binds one culture-delivery item to its row, setting the text, the collect state and the cover on
 * every bind. It registers the collect box so its taps reach the item-child click handler.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SubscribeCultureBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * A row of the culture-delivery list: cover, title, source, duration, service type and the
 * collect box.
 */
public class SubscribeCultureAdapter extends BaseQuickAdapter<SubscribeCultureBean.culture, BaseViewHolder> {

    public SubscribeCultureAdapter(int layoutResId, @Nullable List<SubscribeCultureBean.culture> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeCultureBean.culture item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.location_tv, item.getVenueName());
        // A duration of 90 shows "演出时长：90分钟".
        helper.setText(R.id.time_tv, "演出时长：" + item.getDuration() + "分钟");
        // Only service type 1 shows "志愿者服务"; every other value shows "政府购买".
        helper.setText(R.id.label_tv, item.getServiceType() == 1 ? "志愿者服务" : "政府购买");
        CheckBox collect = helper.getView(R.id.collect_tv);
        // Checked for any value above zero, and the box's own text carries the collection count.
        collect.setChecked(item.getIsCollection() > 0);
        collect.setText(String.valueOf(item.getCollectionCount()));
        helper.addOnClickListener(R.id.collect_tv);
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
