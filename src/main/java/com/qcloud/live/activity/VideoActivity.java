/*
 * Shows on-demand videos as category tabs and is opened through the "/live/video" route. initData
 * sets the toolbar title from the "title" extra, adds a search button that opens
 * VideoSearchActivity, and requests the categories. On a non-null response, loadListData fills the
 * parallel title and list fields, starting with a "全部" entry, and initTabFragment builds one
 * VideoPageFragment and one tab per entry. The shared video player is released in onStop.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.bean.TrailerCategoryBean;
import com.qcloud.live.fragment.VideoPageFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 点播video列表
 */
@Route(path = "/live/video")
public class VideoActivity extends BaseActivity {

    @BindView(R2.id.tab_segment)
    QMUITabSegment mTabSegment;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.add_btn)
    ImageView addBtn;
    private FragmentAdapter adapter;
    /**
     * Tab labels, kept index-aligned with list so that label i belongs to category i.
     */
    private ArrayList<String> title;
    private List<TrailerCategoryBean.TrailerCategoryChildBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
        // 101 is the id given to the toolbar's search button.
        toolbar.addRightImageButton(R.drawable.icon_search, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity)
                        .to(VideoSearchActivity.class)
                        .launch();
            }
        });
        title = new ArrayList<>();
        list = new ArrayList<>();
        getListData();
    }

    /**
     * Runs only after loadListData has filled list and title, since the page count and every label
     * come from them; an empty list gives no pages.
     */
    private void initTabFragment() {
        List<Fragment> fragments = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Page i gets its index and the id of category i; page 0 gets the empty id of the "全部"
            // entry.
            fragments.add(VideoPageFragment.newInstance(i, list.get(i).getId()));
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        // 设置viewpage
        viewPager.setAdapter(adapter);
        for (int i = 0; i < size; i++)
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));

        int space = QMUIDisplayHelper.dp2px(this, 30);
        mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // Links tab taps to page swipes once all tabs exist.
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
                        // Without a bean, no tabs are built, and the screen keeps only its
                        // toolbar.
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
     * Adds a synthetic "全部" entry with an empty id first, then the server categories in order, so
     * two server categories give three tabs.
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
    public void onStop() {
        super.onStop();
        // Releases the shared player whenever the list leaves view, so no page keeps playing in
        // the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
