package com.elveza.commonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The drop-down of a list filter: one row per option (a map with "key" and "value"; the value is
 * shown), the chosen key highlighted (the first option until one is chosen), a shade below that
 * closes it. A tap on a row goes to the caller's listener, which marks the choice through
 * {@code getAdapter().setSelectItem(key)} and dismisses. The option list is kept, not copied.
 */
public class SelectPopuWindow extends PopupWindow {

    private final SelectAdapter adapter;

    public SelectPopuWindow(Context context, BaseQuickAdapter.OnItemClickListener listener,
                            List<Map<String, String>> list) {
        super(LayoutInflater.from(context).inflate(R.layout.widget_select_popu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View root = getContentView();
        adapter = new SelectAdapter(list);
        adapter.setOnItemClickListener(listener);
        PRecyclerView recyclerView = root.findViewById(R.id.select_popu_list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        root.findViewById(R.id.select_popu_shade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public SelectAdapter getAdapter() {
        return adapter;
    }

    /** The option rows; the row whose key is the selected one is shown in the theme colour. */
    public static class SelectAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        private String selectItem;

        SelectAdapter(List<Map<String, String>> data) {
            super(R.layout.widget_select_popu_item, data);
        }

        public void setSelectItem(String key) {
            selectItem = key;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> item) {
            boolean selected = selectItem == null
                    ? item == getData().get(0)
                    : selectItem.equals(item.get("key"));
            TextView text = helper.getView(R.id.select_popu_text);
            text.setText(item.get("value"));
            text.setTextColor(selected
                    ? mContext.getResources().getColor(R.color.colorPrimary)
                    : Color.parseColor("#333333"));
        }
    }
}
