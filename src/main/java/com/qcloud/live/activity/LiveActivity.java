/*
 * Builds a tabbed pager of live categories by requesting the children of dictionary node "2004",
 * putting a synthetic 全部 entry in front, then creating one LivePageFragment and one tab per entry.
 * list and title are filled together, so index i in one matches index i in the other, and both
 * must be filled before initTabFragment reads them. When the response body is null, no tabs or
 * pages are built.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.qcloud.live.R;
import com.qcloud.live.bean.TrailerCategoryBean;
import com.qcloud.live.fragment.LivePageFragment;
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

public class LiveActivity extends BaseActivity {

    @BindView(R.id.tab_segment)
    QMUITabSegment mTabSegment;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.add_btn)
    ImageView addBtn;

    /**
     * Holds category entries in tab order; list.get(i).getId() is what the page fragment at index
     * i receives.
     */
    private List<TrailerCategoryBean.TrailerCategoryChildBean> list;

    private FragmentAdapter adapter;
    private ArrayList<String> title;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("直播列表");
        title = new ArrayList<>();
        list = new ArrayList<>();
        getListData();
    }

    private void initTabFragment() {
        List<Fragment> fragments = new ArrayList<>();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            // Each fragment gets its tab index and its category's id, and the first page gets the
            // synthetic entry's id.
            fragments.add(LivePageFragment.newInstance(i, list.get(i).getId()));
        }
        // The fragment adapter takes titles and fragments as parallel lists, so both loops run
        // over the same count.
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < count; i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        //Initialize TabView
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        mTabSegment.setHasIndicator(true);
        // scrollable mode
        mTabSegment.setMode(0);
        mTabSegment.setItemSpaceInScrollMode(space);
        // Links the tab segment to the pager, so selecting a tab and swiping a page stay in step.
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setPadding(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    private void getListData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("nodeName", "2004");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(object.toString())
                .execute(TrailerCategoryBean.class)
                .subscribe(new ProgressSubscriber<TrailerCategoryBean>(activity) {
                    @Override
                    public void onSuccess(TrailerCategoryBean trailerCategoryBean) {
                        if (trailerCategoryBean != null) {
                            // loadListData must run first, because initTabFragment builds its tabs
                            // and pages from the list and title that it fills.
                            loadListData(trailerCategoryBean.getList());
                            initTabFragment();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    private void loadListData(List<TrailerCategoryBean.TrailerCategoryChildBean> beanList) {
        // A synthetic first entry labelled 全部 with an empty id goes ahead of the server's
        // categories, so every handled non-null response yields at least one tab.
        TrailerCategoryBean.TrailerCategoryChildBean child = new TrailerCategoryBean.TrailerCategoryChildBean();
        child.setDisplayName("全部");
        child.setId("");
        list.add(child);
        title.add("全部");
        for (TrailerCategoryBean.TrailerCategoryChildBean bean : beanList) {
            list.add(bean);
            title.add(bean.getDisplayName());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
