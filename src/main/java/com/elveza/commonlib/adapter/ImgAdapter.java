package com.elveza.commonlib.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * A list of images given by path or URL (relative paths are under Constants.IMG_URL), each shown
 * in the {@code R.id.img} ImageView of the item layout the caller names.
 */
public class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideImageLoader.getInstance().displayImage(mContext, item, (ImageView) helper.getView(R.id.img));
    }
}
