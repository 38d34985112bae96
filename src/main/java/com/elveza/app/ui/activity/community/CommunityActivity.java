/*
 * Shows a tab bar over a pager, with one community list page for each type the presenter returns.
 * The pager's adapter is first built over two empty lists, one for fragments and one for titles.
 * The presenter's result fills both lists in the same order and adds a tab for each type. Then the
 * adapter is notified.
 */
package com.elveza.app.ui.activity.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.community.CommunityType;
import com.elveza.app.ui.fragment.community.CommunityFragment;
import com.elveza.app.ui.present.CommunityListPresent;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.Constants;

import java.util.ArrayList;
import java.util.List;

public class CommunityActivity extends BaseActivity<CommunityListPresent> {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> mFragments;
    /**
     * Tab titles, kept at the same positions as their fragments in mFragments.
     */
    private List<String> communityTypes;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (Constants.isZg) {
            toolbar.setTitle("党建");
        } else {
            toolbar.setTitle("公益活动");
        }
        // The title from the intent's "title" extra replaces whichever fixed title was just set.
        toolbar.setTitle(getIntent().getStringExtra("title"));
        initViewPager();
        // Starts loading the types, which then arrive through getFiltrateResult.
        getP().getFiltrate();
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        communityTypes = new ArrayList<>();
        // The adapter is given the empty lists themselves, so fragments and titles added to them
        // later are shown once it is notified.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), communityTypes, mFragments);
        viewPager.setAdapter(fragmentAdapter);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setIndicatorWidthAdjustContent(true);
        mTabSegment.setPadding(5, 0, 5, 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
        mTabSegment.selectTab(1);
    }

    public void getFiltrateResult(List<CommunityType> data) {
        // A null or empty result adds nothing and leaves the pager without pages.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CommunityType bean = data.get(i);
                String title = bean.getDisplayName();
                // Each type adds its fragment, tab and title in one pass, keeping the three at the
                // same index.
                mFragments.add(CommunityFragment.newInstance(bean.getNodeValue()));
                mTabSegment.addTab(new QMUITabSegment.Tab(title));
                communityTypes.add(title);
            }
            fragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public CommunityListPresent newP() {
        return new CommunityListPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community;
    }
}
