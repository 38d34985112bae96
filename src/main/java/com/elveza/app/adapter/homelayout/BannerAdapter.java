/*
 * Supplies the home screen's banner block as a single vlayout row holding a ViewPager. Each bind
 * inflates one page per banner, with its title, its cover and a tap that hands the banner's tag
 * and object id to ModelSkipTool. It then sets a new pager adapter over those pages. addBannerDate
 * swaps the list and rebinds, which rebuilds all the pages.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.adapter.CagegoryViewPagerAdapter;
import com.elveza.app.bean.HomeBean;
import com.elveza.app.utils.ModelSkipTool;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: one row paging through the banners; a banner opens the object of its tag.
 */
public class BannerAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private final Context context;
    private List<HomeBean.BannerListBean> list;

    public BannerAdapter(Context context, List<HomeBean.BannerListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void addBannerDate(List<HomeBean.BannerListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper is enough, since the block is one full-width row.
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewPager pager = holder.getView(R.id.banner);
        List<View> pages = new ArrayList<>();
        // An empty list leaves the pager with no pages, but the row itself still shows.
        for (HomeBean.BannerListBean banner : list) {
            // Each page is inflated against the pager to get its layout params, but it is not
            // attached here.
            View page = LayoutInflater.from(context).inflate(R.layout.home_layout_venue_one_item, pager, false);
            ((TextView) page.findViewById(R.id.title_tv)).setText(banner.getTitle());
            GlideImageLoader.getInstance().displayImage(context, banner.getCover(), (ImageView) page.findViewById(R.id.cover_img));
            page.setOnClickListener(v -> ModelSkipTool.toModel(context, banner.getTag(), banner.getObjectId()));
            pages.add(page);
        }
        pager.setAdapter(new CagegoryViewPagerAdapter(pages));
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the number of banners; the banners are pages inside it.
        return 1;
    }
}
