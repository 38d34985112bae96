/*
 * Shows one page of the home menu grid. The constructor copies the slice of the full menu that
 * belongs to pageIndex, and convert draws each entry's name and icon.
 */
package com.elveza.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.adapter.homelayout.MenueAdapter;
import com.elveza.app.bean.HomeMenuBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home menu: the entries pageIndex * 4 to pageIndex * 4 + 3, each its icon (the
 * server's, else the local one) and its name.
 */
public class HomeMenuAdapter extends BaseQuickAdapter<HomeMenuBean, BaseViewHolder> {
    private final Context context;

    public HomeMenuAdapter(Context context, int layoutResId, List<HomeMenuBean> menu, int pageIndex) {
        // Copies from pageIndex * HOME_ENTRANCE_PAGE_SIZE up to the next page's start, capped at
        // the menu size so the last page can be short. With a page size of 4 and 10 entries, page
        // 2 holds entries 8 and 9.
        super(layoutResId, new ArrayList<>(menu.subList(pageIndex * MenueAdapter.HOME_ENTRANCE_PAGE_SIZE,
                Math.min(menu.size(), (pageIndex + 1) * MenueAdapter.HOME_ENTRANCE_PAGE_SIZE))));
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenuBean item) {
        helper.setText(R.id.entrance_name, item.getName());
        ImageView image = helper.getView(R.id.entrance_image);
        // The local drawable is set first, so the cell has an image at once and a recycled cell
        // loses its old one; a non-empty server icon then replaces it.
        image.setImageResource(item.getImgsSrc());
        if (item.getIcon() != null && !item.getIcon().isEmpty()) {
            GlideImageLoader.getInstance().displayImage(context, item.getIcon(), image);
        }
    }
}
