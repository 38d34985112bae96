/*
 * Shows exhibition hall bookings in five tabs. Each tab is a MyGalleryFragment created with its
 * own status code: 0, 1, 100, 102 and 104, in tab order. The tab bar is tied to the ViewPager.
 * When a page is selected, the activity tells that page's fragment to update with the same code it
 * was created with, so the codes in initFragment and onPageSelected must stay in step.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.subscribe.MyGalleryFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    private FragmentAdapter adapter;

    /**
     * Kept in fields so onPageSelected can reach each tab's fragment directly.
     */
    private MyGalleryFragment allFragment;//全部
    private MyGalleryFragment reviewFragment;//待审核
    private MyGalleryFragment useFragment;//待参观
    private MyGalleryFragment evaluateFragment;//待评价
    private MyGalleryFragment dropFragment;//退订


    @Override
    public int getLayoutId() {
        // Uses the activity_my_course layout, which must contain the tab bar and pager ids bound
        // above.
        return R.layout.activity_my_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("展厅预约");
        initFragment();
    }

    private void initFragment() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待审核");
        titles.add("待参观");
        titles.add("待评价");
        titles.add("退订");
        List<Fragment> fragments = new ArrayList<>();
        // Title order and fragment order must match, because one pager position picks both.
        allFragment = MyGalleryFragment.newInstance(0);
        fragments.add(allFragment);
        reviewFragment = MyGalleryFragment.newInstance(1);
        fragments.add(reviewFragment);
        useFragment = MyGalleryFragment.newInstance(100);
        fragments.add(useFragment);
        evaluateFragment = MyGalleryFragment.newInstance(102);
        fragments.add(evaluateFragment);
        dropFragment = MyGalleryFragment.newInstance(104);
        fragments.add(dropFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // One tab per title, in the same order as the fragments.
        for (int i = 0; i < titles.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        // 16 dp converted to pixels, used as the space between tabs in scroll mode.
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
        // Each position reloads its fragment with the code it was created with, e.g. position 2
        // reloads the fragment built with 100; positions outside 0 to 4 do nothing.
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
