/*
 * Supplies a home-screen block of three cells in one grid row, with titles from a string array and
 * counts in the first and third cells. setData replaces both counts and rebinds. A tap on a cell
 * reports the view and its position, 0 to 2, to the listener given at construction.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.interfaces.MyItemClickListener;

/**
 * Three entries in a row: the activities (with their count), the activity calendar and the
 * volunteers (with their count); a tap reports the entry's position.
 */
public class LinearAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private final Context context;
    private final MyItemClickListener listener;
    private int activeNo;
    private int volunteerNo;

    public LinearAdapter(Context context, int activeNo, int volunteerNo, MyItemClickListener listener) {
        this.context = context;
        this.activeNo = activeNo;
        this.volunteerNo = volunteerNo;
        this.listener = listener;
    }

    public void setData(int activeNo, int volunteerNo) {
        this.activeNo = activeNo;
        this.volunteerNo = volunteerNo;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns holding three items make exactly one row.
        return new GridLayoutHelper(3);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_linear_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The array needs at least three entries, one for each position.
        String[] titles = context.getResources().getStringArray(R.array.home_linear_titles);
        holder.setText(R.id.title_tv, titles[position]);
        // Position 0 formats the activity count and position 2 the volunteer count, while position
        // 1 gets an empty count line.
        String count = position == 0 ? context.getString(R.string.home_active_no, activeNo)
                : position == 2 ? context.getString(R.string.home_volunteer_no, volunteerNo) : "";
        holder.setText(R.id.count_tv, count);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, position));
    }

    @Override
    public int getItemCount() {
        // Fixed at three, matching the grid columns and the title lookup.
        return 3;
    }
}
