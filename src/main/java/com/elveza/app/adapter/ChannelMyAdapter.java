package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.bean.CategoryBean;

import java.util.List;

/**
 * The user's category tabs; in edit mode each shows its remove mark (a tap moves it to the other
 * adapter's list, done by the screen).
 */
public class ChannelMyAdapter extends BaseQuickAdapter<CategoryBean.SelectedListBean, BaseViewHolder> {
    private final ChannelOherAdapter otherAdapter;
    private boolean editeState;

    public ChannelMyAdapter(int layoutResId, @Nullable List<CategoryBean.SelectedListBean> data, ChannelOherAdapter otherAdapter) {
        super(layoutResId, data);
        this.otherAdapter = otherAdapter;
    }

    public void setEditeState(boolean editeState) {
        this.editeState = editeState;
        notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.SelectedListBean item) {
        helper.setText(R.id.name_tv, item.getDisplayName());
        helper.getView(R.id.delete_iv).setVisibility(editeState ? View.VISIBLE : View.GONE);
    }
}
