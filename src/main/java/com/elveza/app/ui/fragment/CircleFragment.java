/*
 * Hosts three pages of circle content in a ViewPager under a tab bar, plus buttons to publish and
 * to add a friend. initData builds the pages from CircleHotFragment instances, binds the tabs to
 * the pager and opens on the middle tab. After that, each page selection asks the matching page to
 * update. Publishing needs a login and an auth flag on the user, while adding a friend needs only
 * a login.
 */
package com.elveza.app.ui.fragment;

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
import com.elveza.app.ui.activity.circle.PublishCircleActivity;
import com.elveza.app.ui.activity.user.AddFriendActivity;
import com.elveza.app.ui.fragment.circle.CircleHotFragment;
import com.elveza.app.utils.DialogUtils;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseListFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(R.id.publish_btn)
    ImageView publishBtn;
    @BindView(R.id.add_friend)
    ImageView addFriend;

    /**
     * Kept so onPageSelected can reach each page; positions 0, 1 and 2 hold attentionFragment,
     * newFragment and nearbyFragment, in the order they are added to the page list.
     */
    private CircleHotFragment attentionFragment, newFragment, nearbyFragment;
    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<String> titleList = new ArrayList<>();
        titleList.add("关注");
        titleList.add("最新");
        titleList.add("附近");
        List<Fragment> list = new ArrayList<>();
        // The numbers passed to newInstance differ from the tab positions: tab 0 is built with 2,
        // tab 1 with 0 and tab 2 with 3.
        attentionFragment = CircleHotFragment.newInstance(2);//关注
        newFragment = CircleHotFragment.newInstance(0);//最新
        nearbyFragment = CircleHotFragment.newInstance(3);//附近
        list.add(attentionFragment);
        list.add(newFragment);
        list.add(nearbyFragment);
        // Child fragment manager is used because these pages live inside this fragment; titles and
        // pages are matched by index.
        adapter = new FragmentAdapter(getChildFragmentManager(), titleList, list);
        viewPager.setAdapter(adapter);

        // Tabs are added in title order so each tab index matches its page index.
        for (int i = 0; i < titleList.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(titleList.get(i)));
        }
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setIndicatorWidthAdjustContent(true);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
        // Selecting tab 1 opens the pager on the middle page.
        mTabSegment.selectTab(1);//默认最新

        // Registered only after setup; from here on each page change lets the page that became
        // visible update itself.
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.publish_btn, R.id.add_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_btn:
                if (TokenManager.getInstance().isLogin()) {
                    // A logged-in user without the auth flag gets the auth dialog instead of the
                    // publish screen.
                    if (UserManager.getInstance().getIsAuth()) {
                        Router.newIntent(context)
                                .to(PublishCircleActivity.class)
                                .launch();
                    } else {
                        DialogUtils.showAuthDialog(context);
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.add_friend:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context)
                            .to(AddFriendActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Null checks cover a page change before initData has created the pages; positions outside
        // 0 to 2 do nothing.
        switch (position) {
            case 0:
                if (attentionFragment != null) attentionFragment.updateFragment();
                break;
            case 1:
                if (newFragment != null) newFragment.updateFragment();
                break;
            case 2:
                if (nearbyFragment != null) nearbyFragment.updateFragment();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
