/*
 * Runs a heritage keyword search shown as three tabbed pages: projects, inheritors and news. The
 * pages share the search box and the history of the inherited search screen. initData builds the
 * tab segment once. Each search then sets a fresh pager adapter, whose pages are list fragments
 * created with the keyword, and binds the tabs to it.
 */
package com.elveza.app.ui.activity.featured;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.app.ui.fragment.featured.InfomationListFragment;
import com.elveza.app.ui.fragment.featured.InheritorListFragment;
import com.elveza.app.ui.fragment.featured.ProjectListFragment;
import com.elveza.commonlib.utils.SearchDao;

/**
 * 非遗搜索: the keyword searched in the three heritage lists (projects, inheritors, news), one
 * tab each, through the lists' search mode.
 */
public class CulturaHeritageSearchActivity extends SearchActivity {
    /**
     * The order fixes the pages: index 0 is projects, 1 inheritors and 2 news, matching the switch
     * in getItem. Its length is the page count.
     */
    private static final String[] TITLES = {"非遗项目", "传承人", "非遗动态"};
    private QMUITabSegment tabSegment;
    private ViewPager viewPager;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // History is kept under the key "heritage", which is set before the inherited thread is
        // started.
        searchDao = new SearchDao(activity, "heritage");
        thread.start();
        setResultView(R.layout.activity_heritage_search_result);
        tabSegment = resultLayout.findViewById(R.id.tabSegment);
        viewPager = resultLayout.findViewById(R.id.contentViewPager);
        for (String title : TITLES) {
            tabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    public void search(final String keyword) {
        // Blank or all-space input only shows a toast. The keyword itself is passed on untrimmed,
        // so "  dance" reaches the fragments with its spaces.
        if (keyword == null || keyword.trim().isEmpty()) {
            showToast("请输入关键字搜索");
            return;
        }
        searchContent.setText(keyword);
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // A new adapter for each keyword: the lists of the last one are dropped.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return ProjectListFragment.newInstance(keyword);
                    case 1:
                        return InheritorListFragment.newInstance(keyword);
                    // Position 2, the last one, lands here, because getCount never lets a larger
                    // position through.
                    default:
                        return InfomationListFragment.newInstance(keyword);
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Binding after setAdapter lets the tabs follow the new pages, and the titles come from
        // TITLES by index.
        tabSegment.setupWithViewPager(viewPager);
    }
}
