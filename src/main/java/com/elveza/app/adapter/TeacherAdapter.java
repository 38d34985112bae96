/*
 * Binds one teacher to a row. The photo is loaded through the loader's head-image call, and each
 * text field shows an empty string when its value is null.
 */
package com.elveza.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.TeacherBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;

import java.util.List;

/**
 * Rows of teachers: photo, name, subject, venue, times taught and the rating.
 */
public class TeacherAdapter extends BaseQuickAdapter<TeacherBean.DatasBean, BaseViewHolder> {

    public TeacherAdapter(int layoutResId, List<TeacherBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DatasBean item) {
        GlideImageLoader.getInstance().displayHeadImage(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.name_tv, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.type_tv, item.getType() == null ? "" : item.getType());
        helper.setText(R.id.venue_tv, item.getVenueName() == null ? "" : item.getVenueName());
        // Eight lessons show "授课8次".
        helper.setText(R.id.count_tv, "授课" + item.getTrainCount() + "次");
        CustomRatingBar ratingBar = helper.getView(R.id.ratingbar);
        // A stars value of zero is drawn as five full stars; any other value, e.g. 3, is drawn as
        // given.
        ratingBar.setStar(item.getStars() == 0 ? 5f : (float) item.getStars());
    }
}
