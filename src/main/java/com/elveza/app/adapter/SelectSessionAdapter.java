package com.elveza.app.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;

import java.util.List;

/**
 * The day strip of the session pickers: one day-of-month label a day, the chosen day marked
 * (the first one until another is chosen). With startsToday the first day is labelled "今天".
 */
public class SelectSessionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final boolean startsToday;
    private int selected = 0;

    public SelectSessionAdapter(int layoutResId, @Nullable List<String> data) {
        this(layoutResId, data, false);
    }

    public SelectSessionAdapter(int layoutResId, @Nullable List<String> data, boolean startsToday) {
        super(layoutResId, data);
        this.startsToday = startsToday;
    }

    public void selectPosition(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setText(R.id.day_tv, startsToday && position == 0 ? "今天" : item);
        TextView day = helper.getView(R.id.day_tv);
        day.setTextColor(position == selected ? Color.WHITE : mContext.getResources().getColor(R.color.common_text_color));
        day.setBackgroundResource(position == selected ? R.drawable.select_sesstion_yes_bg : R.drawable.select_sesstion_no_bg);
    }
}
