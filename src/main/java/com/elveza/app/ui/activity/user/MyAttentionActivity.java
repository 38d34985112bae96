/*
 * Shows two swipeable pages, one for followed people and one for followed venues, under a tab bar
 * that is kept in step with the pager. getLayoutId picks the layout and sets the isHidenTitle
 * flag. initData then builds the title list and one page fragment per title, hands both to a
 * FragmentAdapter and adds one tab per title. Because the tabs, titles and fragments are all added
 * in the same order, tab i always matches page i.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.user.MyAttentionPageFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的人或场馆
 * */
public class MyAttentionActivity extends BaseActivity {

    @BindView(R.id.back)ImageView back;
    @BindView(R.id.tabSegment) QMUITabSegment mTabSegment;
    @BindView(R.id.viewpager)ViewPager viewPager;
    private FragmentAdapter adapter;
    private ArrayList<String> title;

    @Override
    public int getLayoutId() {
        // Set as a side effect of supplying the layout id.
        isHidenTitle =true;
        return R.layout.activity_my_attention;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = new ArrayList<String>();
        title.add("关注的人");
        title.add("关注的场馆");

        List<Fragment> list = new ArrayList<>();
        // The loop index is passed as the page type, so index 0 is the people page and index 1 is
        // the venue page.
        for (int i=0;i<title.size();i++){
            list.add(MyAttentionPageFragment.newInstance(i));
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, list);
        viewPager.setAdapter(adapter);
        for (int i=0;i<title.size();i++){
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // 30dp converted to pixels for this screen's density, then reused for both tab spacing and
        // the left and right padding.
        int side = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setHasIndicator(true); // 开启滑动指示器
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED); // 设置tab样式
        mTabSegment.setItemSpaceInScrollMode(side); // 滚动模式下 每个tab的间距
        // Linking runs after the tabs are added and the adapter is set, so each tab is tied to the
        // page at the same position.
        mTabSegment.setupWithViewPager(viewPager); // 关联ViewPager
        mTabSegment.setPadding(side, 0, side, 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }
}
