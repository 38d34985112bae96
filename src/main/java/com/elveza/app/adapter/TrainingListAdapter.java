/*
 * Binds one course row, with each text field falling back to empty when null. The venue line's
 * visibility follows the isVenue flag fixed at construction, and the row has no child clicks.
 */
package com.elveza.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.TrainingBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Rows of courses: cover, title, venue, training time, cost and the places left. isVenue: the
 * list is one venue's, whose name then stays out of the rows.
 */
public class TrainingListAdapter extends BaseQuickAdapter<TrainingBean.DatasBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's life; true hides the venue line in every row.
     */
    private final boolean isVenue;

    public TrainingListAdapter(int layoutResId, List<TrainingBean.DatasBean> data, boolean isVenue) {
        super(layoutResId, data);
        this.isVenue = isVenue;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingBean.DatasBean item) {
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
        helper.setText(R.id.title_tv, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.venue_tv, item.getVenueName() == null ? "" : item.getVenueName());
        // Visibility is set on every bind so that a recycled row always matches the flag. The
        // venue text is still filled even when the line is hidden.
        helper.getView(R.id.venue_tv).setVisibility(isVenue ? View.GONE : View.VISIBLE);
        helper.setText(R.id.time_tv, item.getStrTrainStartTime() == null ? "" : item.getStrTrainStartTime() + "至" + item.getStrTrainEndTime());
        helper.setText(R.id.cost_tv, item.getCost() == 0 ? "免费" : item.getCost() + "元");
        // A balance of 3 shows "剩余名额：3人".
        helper.setText(R.id.places_tv, "剩余名额：" + item.getBalance() + "人");
    }
}
