/*
 * Binds one course row on the training home, showing a null title, venue or start time as empty.
 * The collect box is redrawn on each bind and registered for item-child clicks, and unlike the
 * other lists it carries no count.
 */
package com.elveza.app.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.TrainHomeBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * The training home's course rows: cover, title, venue, time, cost and a collect box (a child
 * click).
 */
public class TrainingHomeListAdapter extends BaseQuickAdapter<TrainHomeBean.CoursesBean, BaseViewHolder> {

    public TrainingHomeListAdapter(int layoutResId, List<TrainHomeBean.CoursesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainHomeBean.CoursesBean item) {
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
        helper.setText(R.id.title_tv, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.venue_tv, item.getVenueName() == null ? "" : item.getVenueName());
        // A null start time blanks the whole field; otherwise the start and end times are joined
        // by "至".
        helper.setText(R.id.time_tv, item.getStrTrainStartTime() == null ? "" : item.getStrTrainStartTime() + "至" + item.getStrTrainEndTime());
        // A cost of zero shows "免费"; any other cost is followed by "元".
        helper.setText(R.id.cost_tv, item.getCost() == 0 ? "免费" : item.getCost() + "元");
        CheckBox collect = helper.getView(R.id.collect_cbx);
        // Checked only when the flag is exactly 1.
        collect.setChecked(item.getIsCollection() == 1);
        helper.addOnClickListener(R.id.collect_cbx);
    }
}
