/*
 * Binds each news item to a row. The list's type chooses the date and cover fields, and the source
 * falls back from the source venue to the venue name.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * News rows: cover, title, date and source venue. type is the list's news type (5 for heritage
 * news, whose date is publishTime).
 */
public class InfomationListAdapter extends BaseQuickAdapter<InfomationBean.infomation, BaseViewHolder> {
    private final int type;

    public InfomationListAdapter(int layoutResId, @Nullable List<InfomationBean.infomation> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfomationBean.infomation item) {
        // Type 5 rows read publishTime and frontCover; every other type reads releaseTime and
        // cover.
        String time = type == 5 ? item.publishTime : item.releaseTime;
        // fromVenue is used when it is not null, otherwise venueName; when both are null the line
        // is empty.
        String from = item.fromVenue != null ? item.fromVenue : item.venueName;
        helper.setText(R.id.title_tv, item.title)
                .setText(R.id.time_tv, time == null ? "" : time)
                .setText(R.id.name_tv, from == null ? "" : from);
        GlideImageLoader.getInstance().displayImage(mContext, type == 5 ? item.frontCover : item.cover, (ImageView) helper.getView(R.id.cover_img));
    }
}
