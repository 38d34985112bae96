/*
 * Shows three swipeable pages, for the user's clubs, club join requests and club quit requests,
 * under a linked tab bar. initData reads which page to open from the intent, and initFragment
 * builds the pages, tabs and back button. The order of titles and fragments must stay the same
 * because the pager position picks both. The layout reused here must provide the contentViewPager,
 * tabSegment and back ids.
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
import com.elveza.app.ui.fragment.user.MyClubFragment;
import com.elveza.app.ui.fragment.user.MyClubJoinFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的社团
 */
public class MyClubActivity extends BaseActivity {
    private FragmentAdapter adapter;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.back)
    ImageView back;
    private int selectTab = 0;

    @Override
    public int getLayoutId() {
        isHidenTitle=true;
        return R.layout.activity_my_production;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to the first page when the caller sends no "selectTab" extra; for example, 1
        // opens 入团申请.
        selectTab = getIntent().getIntExtra("selectTab",0);
        initFragment();
    }


    private void initFragment() {
        List<String> titles=new ArrayList<>();
        titles.add("我的社团");
        titles.add("入团申请");
        titles.add("退团申请");

        List<Fragment> fragments=new ArrayList<>();
        fragments.add(new MyClubFragment());
        // The argument 1 or 2 picks the join or the quit request list, in the same order as the
        // titles above.
        fragments.add(MyClubJoinFragment.newInstance(1));
        fragments.add(MyClubJoinFragment.newInstance(2));

        adapter=new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        //第一步：循序加载tab
        for (int i = 0; i < titles.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        int side = QMUIDisplayHelper.dp2px(activity, 16);
        //第二步：设置热冷加载tab
        viewPager.setOffscreenPageLimit(0);
        // The starting page is set before the tabs are linked, so the tab bar shows the page
        // chosen by the intent.
        viewPager.setCurrentItem(selectTab);
        tabSegment.setupWithViewPager(viewPager);

        tabSegment.setMode(QMUITabSegment.MODE_FIXED); // 设置tab样式
        tabSegment.setHasIndicator(true); // 开启滑动指示器
        // 16dp converted to pixels gives the gap between tabs, which this call applies only in
        // scroll mode.
        tabSegment.setItemSpaceInScrollMode(side); // 滚动模式下 每个tab的间距

        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
        // The back button only closes this activity; it is wired here, after the tabs, rather than
        // in initData.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
