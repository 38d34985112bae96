/*
 * Shows the trailer categories as swipeable tabs. initData sets up the shared title and list
 * fields and requests the categories. On a non-null response, loadListData fills both lists in
 * step, starting with a "全部" entry, and initTabFragment then builds one TrailerPageFragment and
 * one tab per entry. The two lists stay parallel, so index i gives both the tab label and the
 * category id passed to page i.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.bean.TrailerCategoryBean;
import com.qcloud.live.fragment.TrailerPageFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 预告列表
 */
public class TrailerActivity extends BaseActivity {

    @BindView(R2.id.tab_segment)
    QMUITabSegment mTabSegment;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.add_btn)
    ImageView addBtn;
    /**
     * Built once the categories arrive; it pairs each title with the fragment at the same index.
     */
    private FragmentAdapter adapter;
    private ArrayList<String> title;
    private List<TrailerCategoryBean.TrailerCategoryChildBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("预告列表");
        title = new ArrayList<>();
        list = new ArrayList<>();
        getListData();
    }

    /**
     * Must run after loadListData, because the fragment count and every tab label come from list
     * and title; an empty list gives no pages and no tabs.
     */
    private void initTabFragment() {
        List<Fragment> fragments = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each page gets its position and its category id; page 0 gets the empty id of the
            // "全部" entry.
            fragments.add(TrailerPageFragment.newInstance(i, list.get(i).getId()));
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        // 设置viewpage
        viewPager.setAdapter(adapter);
        for (int i = 0; i < size; i++)
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));

        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // Links tab taps and page swipes, after all tabs have been added above.
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setPadding(QMUIDisplayHelper.dpToPx(10), 0
                , QMUIDisplayHelper.dpToPx(10), 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * 获取预告分类；
     */
    private void getListData() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("nodeName", "2004");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(baseJsonObject.toString())
                .execute(TrailerCategoryBean.class)
                .subscribe(new ProgressSubscriber<TrailerCategoryBean>(activity) {
                    @Override
                    public void onSuccess(TrailerCategoryBean bean) {
                        // A null bean leaves the screen without tabs, and the list and title
                        // fields stay empty.
                        if (bean != null) {
                            loadListData(bean.getList());
                            initTabFragment();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * Puts a synthetic "全部" entry with an empty id first, then appends each server category in
     * order. For three server categories, both lists hold four items and the titles read 全部
     * followed by the three display names.
     */
    private void loadListData(List<TrailerCategoryBean.TrailerCategoryChildBean> dataList) {
        TrailerCategoryBean.TrailerCategoryChildBean allBean = new TrailerCategoryBean.TrailerCategoryChildBean();
        allBean.setDisplayName("全部");
        allBean.setId("");
        this.list.add(allBean);
        title.add("全部");
        for (TrailerCategoryBean.TrailerCategoryChildBean child : dataList) {
            this.list.add(child);
            title.add(child.getDisplayName());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
