/*
 * Shows the reservation home screen: four list fragments in a ViewPager, with tabs in a
 * QMUITabSegment linked to the pager, plus back and search buttons. getLayoutId sets the inherited
 * isHidenTitle flag before returning the layout. initFragment builds the titles and fragments in
 * matching order so that each tab index selects its own page.
 */
package com.elveza.app.ui.activity.subscribe;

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
import com.elveza.app.ui.fragment.subscribe.ActivityListFragment;
import com.elveza.app.ui.fragment.subscribe.CultureListFragment;
import com.elveza.app.ui.fragment.subscribe.GalleryListFragment;
import com.elveza.app.ui.fragment.subscribe.SiteListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约主页面
 */
public class SubscribeMainActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        // Set here so the base class sees it when it asks for the layout.
        isHidenTitle = true;
        return R.layout.activity_subscribe_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFragment();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        List<String> titles = new ArrayList<String>();
        titles.add("场地预定");
        titles.add("活动预约");
        titles.add("文化配送");
        titles.add("展厅预约");
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new SiteListFragment());
        fragments.add(new ActivityListFragment());
        fragments.add(new CultureListFragment());
        fragments.add(new GalleryListFragment());

        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so moving to a neighbouring tab
        // does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        // Tabs are added in title order, matching the page order in the adapter.
        for (int i = 0; i < titles.size(); i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(titles.get(i));
            tabSegment.addTab(tab);
        }
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick({R.id.back, R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_iv:
                Router.newIntent(activity)
                        .to(SubscribeSearchActivity.class)
                        .launch();
                break;
        }
    }
}
