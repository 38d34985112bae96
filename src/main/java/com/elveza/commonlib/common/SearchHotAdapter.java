/*
 * Binds each hot keyword string to the name_tv text of its row; unlike the history adapter, rows
 * register no child click, so only item clicks reach the caller.
 */
package com.elveza.commonlib.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.R;

import java.util.List;

/**
 * The hot keywords of a search screen.
 */
public class SearchHotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHotAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name_tv, item);
    }
}
