/*
 * Hosts five MyCourseFragment pages in a ViewPager under a scrollable QMUI tab bar. Each page is
 * created with an integer code and given that same code again when it becomes selected. Tab
 * titles, fragments and the codes in onPageSelected are matched by index, so all three must change
 * together.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.train.MyCourseFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    private FragmentAdapter adapter;
    private MyCourseFragment allFragment;
    private MyCourseFragment reviewFragment;
    private MyCourseFragment trainingFragment;
    private MyCourseFragment evaluateFragment;
    private MyCourseFragment dropFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("我的课程");
        initFragment();
    }

    /**
     * tabs and fragments are parallel lists, and FragmentAdapter pairs them by position.
     */
    private void initFragment() {
        List<String> tabs = new ArrayList<>();
        tabs.add("全部");
        tabs.add("待审核");
        tabs.add("待培训");
        tabs.add("待评价");
        tabs.add("退学");
        List<Fragment > fragments = new ArrayList<>();

        // The codes 0, 1, 100, 102 and 104 are repeated in onPageSelected. A code changed here
        // must also be changed there.
        allFragment = MyCourseFragment.newInstance(0);//0
        fragments.add(allFragment);
        reviewFragment = MyCourseFragment.newInstance(1);//1
        fragments.add(reviewFragment);
        trainingFragment = MyCourseFragment.newInstance(100);//100
        fragments.add(trainingFragment);
        evaluateFragment = MyCourseFragment.newInstance(102);//102
        fragments.add(evaluateFragment);
        dropFragment = MyCourseFragment.newInstance(104);//104
        fragments.add(dropFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), tabs, fragments);
        viewPager.setAdapter(adapter);

        // Adds one tab per title, in the same order as the fragments.
        for (int i=0;i<tabs.size();i++){
            tabSegment.addTab(new QMUITabSegment.Tab(tabs.get(i)));
        }

        int space = QMUIDisplayHelper.dp2px(activity, 16);
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(1);
        tabSegment.setHasIndicator(true);
        // Uses a 16dp gap, converted to pixels, between tabs in scroll mode.
        tabSegment.setItemSpaceInScrollMode(space);
        //设置默认颜色
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        //设置选中颜色
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
        // Registers this activity so that onPageSelected runs whether a page is reached by swiping
        // or by tapping a tab.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Asks the fragment at the selected position to update with its own code. Positions outside
     * 0–4 do nothing.
     */
    @Override
    public void onPageSelected(int position) {
        if(position == 0){
            allFragment.updateFragment(0);
        }else if(position == 1){
            reviewFragment.updateFragment(1);
        }else if(position == 2){
            trainingFragment.updateFragment(100);
        }else if(position == 3){
            evaluateFragment.updateFragment(102);
        }else if(position ==4 ){
            dropFragment.updateFragment(104);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
