package com.elveza.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * News items: cover, title, venue and time. Type 5 is heritage news (publish time and front
 * cover); the other types are the news lists (release time and cover).
 */
public class InfomationListAdapter extends BaseQuickAdapter<InfomationBean.infomation, BaseViewHolder> {

    private final int type;

    public InfomationListAdapter(int layoutResId, List<InfomationBean.infomation> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfomationBean.infomation item) {
        boolean heritage = type == 5;
        helper.setText(R.id.title_tv, item.title)
                .setText(R.id.name_tv, item.venueName)
                .setText(R.id.time_tv, heritage ? item.publishTime : item.releaseTime);
        GlideImageLoader.getInstance().displayImage(mContext, heritage ? item.frontCover : item.cover, (ImageView) helper.getView(R.id.cover_img));
    }
}
