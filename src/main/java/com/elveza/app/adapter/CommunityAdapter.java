/*
 * Binds each community activity to a row showing its title, the venue it comes from and its
 * release time, and loads the cover through GlideImageLoader.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.community.CommunityBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Community activity rows: cover, title, source venue and release time.
 */
public class CommunityAdapter extends BaseQuickAdapter<CommunityBean.CreateCulture, BaseViewHolder> {

    public CommunityAdapter(int layoutResId, @Nullable List<CommunityBean.CreateCulture> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean.CreateCulture item) {
        // The texts are set exactly as they arrive in the bean, with no null handling or date
        // formatting.
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.source_tv, item.getFromVenue());
        helper.setText(R.id.time_tv, item.getReleaseTime());
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
