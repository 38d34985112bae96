/*
 * Lists place suggestions with their name and their city plus district, and marks the row whose
 * data index equals selectPosition. The caller moves the mark with setSelectPosition, which
 * redraws every row.
 */
package com.elveza.app.adapter;

import android.view.View;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;

import java.util.List;

/** The places found for the typed name; the picked one shows a mark. */
public class SelectAddressAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder> {
    /**
     * -1 matches no data index, so no row is marked at first.
     */
    private int selectPosition = -1;

    public SelectAddressAdapter(int layoutResId, List<SuggestionResult.SuggestionInfo> data) {
        super(layoutResId, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo item) {
        helper.setText(R.id.name_tv, item.key)
                .setText(R.id.address_tv, (item.city == null ? "" : item.city) + (item.district == null ? "" : item.district));
        // Subtracting the header count makes selectPosition a data index rather than a layout
        // position.
        boolean selected = helper.getLayoutPosition() - getHeaderLayoutCount() == selectPosition;
        helper.getView(R.id.select_iv).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
