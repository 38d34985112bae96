package com.elveza.app.weight;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.commonlib.widget.SelectPopuWindow;

import java.util.List;
import java.util.Map;

/**
 * The drop-down of a filter on the full map screen: the same option list as the list pages' filter
 * popup (rows of "key"/"value" maps, the chosen key marked through getAdapter().setSelectItem).
 */
public class MapPopuWindow extends SelectPopuWindow {

    public MapPopuWindow(Context context, BaseQuickAdapter.OnItemClickListener listener,
                         List<Map<String, String>> list) {
        super(context, listener, list);
    }
}
