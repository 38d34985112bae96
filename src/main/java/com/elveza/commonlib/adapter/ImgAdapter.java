package com.elveza.commonlib.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.R;
import com.elveza.commonlib.common.Constants;

import java.util.List;

/**
 * A list of images given by URL or by a path relative to Constants.IMG_URL (as GlideImageLoader
 * reads them), each shown in the {@code R.id.img} ImageView of the item layout the caller names.
 */
public class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        String path = item == null || item.contains("http") ? item : Constants.IMG_URL + item;
        Glide.with(mContext).load(path).into((ImageView) helper.getView(R.id.img));
    }
}
