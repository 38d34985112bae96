/*
 * Shows five tabbed pages, each a MySiteFragment created with its own status code, paged by a
 * ViewPager that is linked to a QMUITabSegment. initData sets the toolbar title and then builds
 * the tabs and fragments. Titles and fragments are added in the same order, so index i in both
 * lists describes the same page. When a page is selected, that page's fragment is asked to update
 * with the same code it was created with.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.subscribe.MySiteFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MySiteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    private FragmentAdapter adapter;
    /**
     * These are kept as fields so onPageSelected can reach the fragment for each position.
     */
    private MySiteFragment allFragment, reviewFragment, useFragment, evaluateFragment, dropFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("场地预订");
        initFragment();
    }

    private void initFragment() {
        List<String> title = new ArrayList<>();
        title.add("全部");
        title.add("待审核");
        title.add("待使用");
        title.add("待评价");
        title.add("退订");
        List<Fragment> fragments = new ArrayList<>();

        // Codes 0, 1, 100, 102 and 104 go to positions 0 to 4 in order. onPageSelected repeats
        // this mapping, so changing a code here means changing it there too.
        allFragment = MySiteFragment.newInstance(0);
        fragments.add(allFragment);

        reviewFragment = MySiteFragment.newInstance(1);
        fragments.add(reviewFragment);

        useFragment = MySiteFragment.newInstance(100);
        fragments.add(useFragment);

        evaluateFragment = MySiteFragment.newInstance(102);
        fragments.add(evaluateFragment);

        dropFragment = MySiteFragment.newInstance(104);
        fragments.add(dropFragment);

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);

        viewPager.setAdapter(adapter);
        // The ViewPager keeps one neighbouring page on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        for (int i = 0; i < title.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // 16 dp is converted to pixels and used as the gap between tab items in scroll mode.
        int space = QMUIDisplayHelper.dp2px(activity, 16);

        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(1);
        tabSegment.setHasIndicator(true);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, selecting position 2 calls useFragment.updateFragment(100). Positions
        // outside 0 to 4 are ignored.
        if (position == 0) {
            allFragment.updateFragment(0);
        } else if (position == 1) {
            reviewFragment.updateFragment(1);
        } else if (position == 2) {
            useFragment.updateFragment(100);
        } else if (position == 3) {
            evaluateFragment.updateFragment(102);
        } else if (position == 4) {
            dropFragment.updateFragment(104);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
