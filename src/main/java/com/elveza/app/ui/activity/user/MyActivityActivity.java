/*
 * Hosts four tabbed pages of MyActivityFragment in a ViewPager, each built with its own code: 0,
 * 100, 102 and 104. initData sets the toolbar title and builds the pages. The tab strip is linked
 * to the pager, and each later page change calls that page's updateFragment with the same code it
 * was created with.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.subscribe.MyActivityFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyActivityActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    /**
     * These fields hold the same fragment instances the adapter shows, so onPageSelected can
     * refresh the visible page.
     */
    private FragmentAdapter adapter;
    private MyActivityFragment allFragment;
    private MyActivityFragment useFragment;
    private MyActivityFragment evaluateFragment;
    private MyActivityFragment dropFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("活动预约");
        initFragment();
    }

    private void initFragment() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待使用");
        titles.add("待评价");
        titles.add("退订管理");

        List<Fragment> fragments = new ArrayList<>();

        // Fragments are added in the same order as the titles, so list index i pairs title i with
        // its code; for example, index 1 pairs 待使用 with 100.
        allFragment = MyActivityFragment.newInstance(0);
        fragments.add(allFragment);
        useFragment = MyActivityFragment.newInstance(100);
        fragments.add(useFragment);
        evaluateFragment = MyActivityFragment.newInstance(102);
        fragments.add(evaluateFragment);
        dropFragment = MyActivityFragment.newInstance(104);
        fragments.add(dropFragment);

        // Both lists go to one adapter, so they must stay the same length and in the same order.
        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);

        // One tab is added per title, in list order.
        for (int i = 0; i < titles.size(); i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(titles.get(i));
            tabSegment.addTab(tab);
        }

        int space = QMUIDisplayHelper.dp2px(activity, 16);
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(1);
        tabSegment.setHasIndicator(true);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

        // Registered after the adapter is set; only selection changes reach onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each position refreshes its page with the code it was given at creation, and positions
        // beyond 3 do nothing. Adding a page needs a new branch here and a matching entry in
        // initFragment.
        if (position == 0) {
            allFragment.updateFragment(0);
        } else if (position == 1) {
            useFragment.updateFragment(100);
        } else if (position == 2) {
            evaluateFragment.updateFragment(102);
        } else if (position == 3) {
            dropFragment.updateFragment(104);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
