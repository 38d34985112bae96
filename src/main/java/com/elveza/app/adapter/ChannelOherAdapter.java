/*
 * Binds each category that is not yet among the user's tabs to a row that shows its display name
 * after a plus sign.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.bean.CategoryBean;

import java.util.List;

/**
 * The categories not among the user's tabs; a tap adds one.
 */
public class ChannelOherAdapter extends BaseQuickAdapter<CategoryBean.SelectedListBean, BaseViewHolder> {

    public ChannelOherAdapter(int layoutResId, @Nullable List<CategoryBean.SelectedListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.SelectedListBean item) {
        helper.setText(R.id.name_tv, "+ " + item.getDisplayName());
        // The layout carries a remove mark too, and this list keeps it hidden whatever the edit
        // state.
        helper.getView(R.id.delete_iv).setVisibility(android.view.View.GONE);
    }
}
