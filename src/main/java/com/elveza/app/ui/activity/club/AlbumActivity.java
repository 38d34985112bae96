/*
 * Shows the image paths passed in the "list" extra as a three-column grid, with the "title" extra
 * as its title. Nothing is fetched here except the images themselves.
 */
package com.elveza.app.ui.activity.club;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;

/**
 * One album of a club (extras "title" and "list", the image paths) as a grid of photos.
 */
public class AlbumActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        // Three columns.
        recyclerview.gridLayoutManager(activity, 3);
        recyclerview.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.activity_album_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each cell loads its path into the cell's ImageView through GlideImageLoader.
                GlideImageLoader.getInstance().displayImage(mContext, item, (ImageView) helper.getView(R.id.img));
            }
        });
    }
}
