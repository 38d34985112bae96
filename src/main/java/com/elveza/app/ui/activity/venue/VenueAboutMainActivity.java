/*
 * Builds a tab bar and a ViewPager from the same intro list taken from the intent, with one tab
 * and one page per entry. Each page is a WebView that renders that entry's HTML content.
 * setupWithViewPager is called last to link tab selection with page swipes.
 */
package com.elveza.app.ui.activity.venue;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.VenueDetailsBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.Constants;

import java.util.ArrayList;

/**
 * 场馆介绍: one tab per introduction page (extra "list" of NavListBean), each page its HTML.
 */
public class VenueAboutMainActivity extends BaseActivity {
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private ArrayList<VenueDetailsBean.NavListBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_about_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("场馆介绍");
        list = getIntent().getParcelableArrayListExtra("list");
        // A missing extra becomes an empty list, so the pager reports zero pages instead of
        // failing on list.size().
        if (list == null) {
            list = new ArrayList<>();
        }
        for (VenueDetailsBean.NavListBean nav : list) {
            // Tabs are added in list order, so tab i and page i come from the same entry.
            tabSegment.addTab(new QMUITabSegment.Tab(nav.getTitle()));
        }
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key returned by instantiateItem is the WebView itself, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new WebView is created each time a page is instantiated and removed in
                // destroyItem. ViewPager keeps only pages near the current one, so a page
                // revisited after being destroyed loads its HTML again.
                WebView webView = new WebView(activity);
                String html = list.get(position).getContent();
                // Relative paths in the HTML resolve against Constants.IMG_URL. A null content
                // loads an empty page instead of failing.
                webView.loadDataWithBaseURL(Constants.IMG_URL, html == null ? "" : html, "text/html", "utf-8", null);
                container.addView(webView);
                return webView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        tabSegment.setHasIndicator(true);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // This runs after the adapter is set, so the pager already has its page count when it is
        // linked.
        tabSegment.setupWithViewPager(viewpager);
    }
}
