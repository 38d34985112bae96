/*
 * Shows four booking lists (venues, activities, culture delivery and exhibition halls) in a
 * ViewPager, with a QMUI tab bar above it and a search button that opens SubscribeSearchActivity.
 * initData builds a list of titles and a list of page fragments and passes both to
 * FragmentAdapter. It then adds one tab per title and links the tab bar to the pager. The adapter
 * looks up pages and titles by position in these two lists, so both must keep the same order and
 * length.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.activity.subscribe.SubscribeSearchActivity;
import com.elveza.app.ui.fragment.subscribe.ActivityListFragment;
import com.elveza.app.ui.fragment.subscribe.CultureListFragment;
import com.elveza.app.ui.fragment.subscribe.GalleryListFragment;
import com.elveza.app.ui.fragment.subscribe.SiteListFragment;
import com.elveza.commonlib.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragment extends BaseListFragment {


    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(R.id.search_iv)
    ImageView searchIv;

    private FragmentAdapter adapter;


    @Override
    public void initData(Bundle savedInstanceState) {
/*
        定义菜单标题
         */
        List<String> titles = new ArrayList<>();
        // Titles in page order: the title at index i labels the fragment added at index i of
        // fragmentList below.
        titles.add("场地预定");
        titles.add("活动预约");
        titles.add("文化配送");
        titles.add("展厅预约");
        /*
          填入fragment列表
          */
        List<Fragment> fragmentList = new ArrayList<>();

        /*
        将fragemnt填入列表

         */

        fragmentList.add(new SiteListFragment());
        fragmentList.add(new ActivityListFragment());
        fragmentList.add(new CultureListFragment());
        fragmentList.add(new GalleryListFragment());

        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(adapter);
        // One tab per title is added before the tab bar is linked to the pager.
        for (int i = 0; i < titles.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        mTabSegment.setupWithViewPager(viewPager);

        mTabSegment.setMode(1);
        mTabSegment.setHasIndicator(true);
        // Unselected tabs use the common text color and the selected tab uses the theme color.
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick(R.id.search_iv)
    public void onViewClicked() {

        Router.newIntent(context).to(SubscribeSearchActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscribe;
    }

    /**
     * The adapter is static, so it keeps no reference to the enclosing fragment. getCount comes
     * from the titles while getItem reads the fragments, so with four titles and four fragments,
     * positions 0 to 3 each resolve to the matching pair.
     */
    public static class FragmentAdapter extends FragmentStatePagerAdapter {


        private List<String> mTitles;
        private List<Fragment> fragments;


        public FragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.mTitles = titles;
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initData instead of creating a new one each time the
            // pager asks for this page.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the title list, so the fragment list must hold at least as
            // many entries.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * Saves the page fragment state through the base adapter, so after a restore the pager
         * reattaches the restored pages with their earlier state.
         */
        @Override
        public Parcelable saveState() {
            return super.saveState();
        }
    }
}
