/*
 * Draws the pick-pictures grid: empty strings in the data become the add cell, and other strings
 * are shown as pictures with a delete mark. Taps on the add cell and deletions are reported
 * through OnClickAddListener. A deletion also drops the entry from the adapter's data and redraws
 * before the listener hears of it.
 */
package com.elveza.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * The picture grid of a form that publishes pictures: the empty entry is the "add" cell (shown
 * while fewer than maxSelectNum pictures are there), every other entry a picked file with a
 * delete mark.
 */
public class PublishAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public interface OnClickAddListener {
        void onClickAdd(int position, PublishAdapter adapter);

        void onClickRemove(int position);
    }

    private final Context context;
    private final OnClickAddListener listener;
    /**
     * Default cap of 9 pictures; maxSelectNum changes it, and the change takes effect at the next
     * bind.
     */
    private int maxSelectNum = 9;

    public PublishAdapter(Context context, @LayoutRes int layoutResId, List<String> data, OnClickAddListener listener) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
    }

    public void maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /** Shows the given entries (the screen's own list, add cell included). */
    public void addAll(List<String> list) {
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.img);
        View delete = helper.getView(R.id.delete_iv);
        // Captured at bind time and passed to the listener later, so it is the row's position when
        // it was last drawn.
        int position = helper.getLayoutPosition();
        if (TextUtils.isEmpty(item)) {
            GlideImageLoader.getInstance().displayPublishImage(context, R.drawable.icon_add_img, img);
            delete.setVisibility(View.GONE);
            // The add cell counts as one entry, so size - 1 is the picture count when there is one
            // add cell. With 9 pictures and a cap of 9 the add cell is hidden; with 8 it shows.
            helper.itemView.setVisibility(getData().size() - 1 < maxSelectNum ? View.VISIBLE : View.GONE);
            img.setOnClickListener(v -> listener.onClickAdd(position, PublishAdapter.this));
        } else {
            GlideImageLoader.getInstance().displayImage(context, item, img, true);
            delete.setVisibility(View.VISIBLE);
            helper.itemView.setVisibility(View.VISIBLE);
            img.setOnClickListener(null);
            delete.setOnClickListener(v -> {
                // Removes the first string equal to this path from the adapter's list, then the
                // listener receives the position captured at bind.
                getData().remove(item);
                notifyDataSetChanged();
                listener.onClickRemove(position);
            });
        }
    }
}
