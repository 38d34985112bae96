/*
 * Draws the publish screen's picture grid from local file paths, where an empty entry is the add
 * tile. The caller refreshes the grid through addAll. convert loads each path from its file or
 * shows the add icon, and taps on the add tile go to the listener given at construction.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.io.File;
import java.util.List;

/**
 * The pictures of a work being published; the list's empty entry is the "add" tile, hidden once
 * maxSelectNum pictures are there.
 */
public class PublishProductionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Activity activity;
    private final OnClickAddListener listener;
    private int maxSelectNum = 6;

    public interface OnClickAddListener {
        void onClickAdd(int position);
    }

    public PublishProductionAdapter(Activity activity, int layoutResId, @Nullable List<String> data, OnClickAddListener listener) {
        super(layoutResId, data);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * A new cap takes effect on the next bind, since this setter does not redraw.
     */
    public void maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /** Shows the paths (the screen's list, add tile first). */
    public void addAll(List<String> paths) {
        // If the caller passes the adapter's own list, clearing it first would also empty the
        // source, so only the redraw runs.
        if (paths != getData()) {
            getData().clear();
            getData().addAll(paths);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.img);
        if (TextUtils.isEmpty(item)) {
            img.setImageResource(R.drawable.icon_add_production);
            // Size minus one counts the pictures, assuming one add entry: with a cap of 6 and 7
            // entries, 6 >= 6 hides the tile, while 6 entries keep it shown.
            helper.itemView.setVisibility(getData().size() - 1 >= maxSelectNum ? View.GONE : View.VISIBLE);
            helper.itemView.setOnClickListener(v -> listener.onClickAdd(helper.getAdapterPosition()));
        } else {
            // A recycled view may have been a hidden add tile, so its visibility and click are
            // reset here.
            helper.itemView.setVisibility(View.VISIBLE);
            helper.itemView.setOnClickListener(null);
            GlideImageLoader.getInstance().displayImage(activity, new File(item), img);
        }
    }
}
