/*
 * Hosts two message pages, notifications and replies, in a ViewPager driven by a fixed-mode tab
 * strip. initTab pairs titles and fragments by index, so both lists must keep the same order and
 * length. The strip is bound to the pager after its tabs are added, and the back icon finishes the
 * activity.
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
import com.elveza.app.ui.fragment.user.MessageReplyFragment;
import com.elveza.app.ui.fragment.user.MessageSystemFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 消息通知
 */
public class MessageTypeListActivity extends BaseActivity {

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private FragmentAdapter adapter;
    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_message_min;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTab();
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("通知");
        stringList.add("留言/回复");
        // Fragment order must match stringList: index 0 is 通知 and index 1 is 留言/回复.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MessageSystemFragment());
        fragmentList.add(new MessageReplyFragment());
        adapter = new FragmentAdapter(getSupportFragmentManager(), stringList, fragmentList);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < stringList.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(stringList.get(i)));
        }
        // 30 dp, used both as item spacing in scroll mode and as the strip's left and right
        // padding.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setPadding(space, 0, space, 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
