/*
 * Binds each points record to a row with its title, creation time and signed points.
 */
package com.elveza.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.IntegralBean;

import java.util.List;

/**
 * My points records: what for, when, and the points (with a sign).
 */
public class IntegralRecordAdapter extends BaseQuickAdapter<IntegralBean.ListBean, BaseViewHolder> {

    public IntegralRecordAdapter(int layoutResId, List<IntegralBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.ListBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.time_tv, item.getCreateTime());
        // Only positive values get a '+'. Negatives print their own '-' and zero prints '0'; for
        // example, 5 gives '+5' and -3 gives '-3'.
        helper.setText(R.id.integral_tv, (item.getIntegral() > 0 ? "+" : "") + item.getIntegral());
    }
}
