/*
 * Binds each teacher to a card in the training home's cover flow, loading the photo and showing
 * the name and type.
 */
package com.elveza.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.TrainHomeBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * The teacher cards of the training home's cover flow: photo, name and subject.
 */
public class CoverFlowAdapter extends BaseQuickAdapter<TrainHomeBean.TeachersBean, BaseViewHolder> {

    public CoverFlowAdapter(int layoutResId, List<TrainHomeBean.TeachersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainHomeBean.TeachersBean item) {
        GlideImageLoader.getInstance().displayImage(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.head_img));
        // A missing name or type becomes an empty string, so a card reused from another teacher
        // never keeps that teacher's text.
        helper.setText(R.id.name_tv, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.type_tv, item.getType() == null ? "" : item.getType());
    }
}
