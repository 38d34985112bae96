package com.elveza.commonlib.interfaces;

import android.view.View;

/**
 * A click on an item (or its "more" button) of a list that is not a BaseQuickAdapter.
 */
public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
