/*
 * Builds the cultural heritage home screen. It is a ViewPager with three list fragments for
 * projects, inheritors and news, and a QMUITabSegment strip above it that is bound to the pager.
 * Everything is set up once from initData. The two header icons either close the screen or open
 * the search screen.
 */
package com.elveza.app.ui.activity.featured;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.featured.InfomationListFragment;
import com.elveza.app.ui.fragment.featured.InheritorListFragment;
import com.elveza.app.ui.fragment.featured.ProjectListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 非遗首页
 */
public class CulturalHeritageMainActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    /**
     * Created once in initFragment and kept in a field, so the pager's adapter stays reachable for
     * as long as the activity lives.
     */
    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_cultural_heritage_main;
    }

    @Override
    public void initData(Bundle bundle) {
        initFragment();
    }

    /**
     * The titles list and the fragment list are parallel: title i labels fragment i. A new tab
     * must be added to both lists at the same index.
     */
    private void initFragment(){
        List<String> titles = new ArrayList<>();
        titles.add("非遗项目");
        titles.add("传承人");
        titles.add("非遗动态");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ProjectListFragment());
        fragmentList.add(new InheritorListFragment());
        fragmentList.add(new InfomationListFragment());
        adapter = new FragmentAdapter(getSupportFragmentManager(),titles,fragmentList);
        viewPager.setAdapter(adapter);
        // Tabs are added to the strip by hand from the same titles, and only then is the strip
        // linked to the pager. This keeps the tab count equal to the page count.
        for (int i = 0; i < titles.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * One handler serves both header icons and branches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_iv:
                // Opens the search screen with no extras.
                Router.newIntent(activity).to(CulturaHeritageSearchActivity.class).launch();
                break;
        }
    }
}
