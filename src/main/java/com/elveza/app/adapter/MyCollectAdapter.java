/*
 * Shows collections grouped under day headings: type 0 rows are MyCollectTimeBean headings and
 * type 1 rows are the collected items. expandAll inserts each heading's sub-items straight after
 * it in the data list. showDelete toggles the check boxes on every row. A box click is passed with
 * its data position to the listener, while the checked state itself is read from the items on each
 * bind.
 */
package com.elveza.app.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.R;
import com.elveza.app.bean.MyCollectBean;
import com.elveza.app.bean.MyCollectTimeBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * My collections: each day's heading (type 0) with its collections under it (type 1). In delete
 * mode every row shows a box; ticking one is handed to the OnItemCheckListener.
 */
public class MyCollectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final OnItemCheckListener listener;
    private boolean showDelete;

    public interface OnItemCheckListener {
        void onItemCheck(View view, int position);
    }

    public MyCollectAdapter(List<MultiItemEntity> data, OnItemCheckListener listener) {
        super(data);
        this.listener = listener;
        addItemType(0, R.layout.activity_my_collect_time_item);
        addItemType(1, R.layout.activity_my_collect_item);
    }

    /** Shows or hides the boxes. */
    public void showDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    /** Puts the collections of each heading not yet expanded under it. */
    public void expandAll() {
        // Walks from the end, so inserting sub-items after index i does not shift headings not yet
        // visited. The expanded flag stops a second call from inserting them twice.
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i) instanceof MyCollectTimeBean && !((MyCollectTimeBean) mData.get(i)).expanded) {
                MyCollectTimeBean heading = (MyCollectTimeBean) mData.get(i);
                heading.expanded = true;
                // For a heading at 0 with two items, the items land at 1 and 2 and the next
                // heading moves down by two.
                mData.addAll(i + 1, heading.getSubItems());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Both layouts need a view with the id check_cbx, because it is looked up before the row
        // type is checked.
        CheckBox box = helper.getView(R.id.check_cbx);
        if (item instanceof MyCollectTimeBean) {
            helper.setText(R.id.time_tv, ((MyCollectTimeBean) item).time);
            box.setChecked(((MyCollectTimeBean) item).isChecked);
        } else {
            MyCollectBean.DatasBean.MyCollectionInfoBean info = (MyCollectBean.DatasBean.MyCollectionInfoBean) item;
            helper.setText(R.id.title_tv, info.getTitle());
            GlideImageLoader.getInstance().displayImage(mContext, info.getCover(), helper.getView(R.id.cover_img));
            box.setChecked(info.isChecked());
        }
        box.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // The position is read at click time, minus the headers, so it is a data index. The box
        // shows its own toggle until the next bind resets it from the item's checked flag.
        box.setOnClickListener(v -> listener.onItemCheck(v, helper.getAdapterPosition() - getHeaderLayoutCount()));
    }
}
