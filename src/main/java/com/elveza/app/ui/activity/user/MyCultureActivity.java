/*
 * Shows a five-tab screen of MyCultureFragment pages, each made with its own status code, and
 * tells the matching page to refresh when its tab is selected. initData sets the toolbar title and
 * builds the pages; the tab segment is tied to the view pager so that tabs and pages stay in step.
 * The activity is its own page-change listener, and only onPageSelected does any work.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.subscribe.MyCultureFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCultureActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    /**
     * One field per page, so onPageSelected can reach each fragment directly without going through
     * the adapter.
     */
    private MyCultureFragment allFragment,reviewFragment, useFragment, evaluateFragment, dropFragment;
    private FragmentAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
       toolbar.setTitle("文化配送");
        initFragment();
    }
    private void initFragment() {
        // Titles and fragments are matched by index, so both lists must hold the same five entries
        // in the same order.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待审核");
        titles.add("待配送");
        titles.add("待评价");
        titles.add("退订");

        List<Fragment> fragments = new ArrayList<>();
        // Each code given to newInstance is repeated in onPageSelected. Changing one without the
        // other makes a tab refresh with a code other than the one it was created with.
        allFragment = MyCultureFragment.newInstance(0);
        fragments.add(allFragment);
        reviewFragment = MyCultureFragment.newInstance(1);
        fragments.add(reviewFragment);
        useFragment = MyCultureFragment.newInstance(100);
        fragments.add(useFragment);
        evaluateFragment = MyCultureFragment.newInstance(102);
        fragments.add(evaluateFragment);
        dropFragment = MyCultureFragment.newInstance(104);
        fragments.add(dropFragment);

        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);

        // One tab per title, in page order.
        for (int i = 0; i < titles.size(); i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(titles.get(i));
            tabSegment.addTab(tab);
        }

        // 16dp converted to pixels for the screen's density and used as the gap between tabs in
        // scroll mode.
        int space = QMUIDisplayHelper.dp2px(activity, 16);
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(1);
        tabSegment.setHasIndicator(true);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
        // ViewPager does not call onPageSelected for the first page shown, so page 0 refreshes
        // here only when the user comes back to it.
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Indexes outside 0 to 4 do nothing.
        if (i == 0) {   //全部
            allFragment.updateFragment(0);
        } else if (i == 1) { //待审核
            reviewFragment.updateFragment(1);
        } else if (i == 2) { //待配送
            useFragment.updateFragment(100);
        }else if (i == 3) { //待评价
            evaluateFragment.updateFragment(102);
        }else if (i == 4) {  //退订
            dropFragment.updateFragment(104);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public int getLayoutId() {
        // This layout must contain the tabSegment and contentViewPager ids used by the @BindView
        // fields.
        return R.layout.activity_my_course;
    }



}
