package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The week grid of service times: the first row (7 cells) are the weekday headers, the others are
 * sessions that a tap selects or deselects.
 */
public class DateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final ArrayList<Integer> selected = new ArrayList<>();

    public DateAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /** Toggles a session cell; header cells (0-6) are not selectable. */
    public void setSelect(int position) {
        if (position < 7) {
            return;
        }
        if (selected.contains(position)) {
            selected.remove(Integer.valueOf(position));
        } else {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getSelectedItem() {
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView text = helper.getView(R.id.date_tv);
        text.setText(item);
        text.setSelected(selected.contains(helper.getAdapterPosition() - getHeaderLayoutCount()));
    }
}
