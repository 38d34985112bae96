/*
 * Builds a tabbed, swipeable view of work categories whose tabs come from the server. initData
 * seeds a local "推荐" entry with an empty id, then getListData posts sourceType 0 to the category
 * endpoint. On success each returned category is appended to both title and list, and only then
 * does initTabFragment create one AppreciateFragment per entry and bind the tab strip to the
 * ViewPager. title and list are parallel, so index i in each matches fragment position i.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.VirtuosityCategoryBean;
import com.elveza.app.ui.fragment.user.AppreciateFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtuosityListActivity extends BaseActivity {
    /**
     * Categories backing the tabs, kept parallel to title; entry 0 is the local recommended entry
     * added in initData.
     */
    private List<VirtuosityCategoryBean> list;
    @BindView(R.id.add_btn)
    ImageView addBtn;
    @BindView(R.id.publish_layout)
    FrameLayout publishLayout;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private List<String> title;
    private FragmentAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_production_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        toolbar.setTitle(getIntent().getStringExtra("title"));

        title = new ArrayList<>();
        title.add("推荐");
        list = new ArrayList<>();
        // The first entry is added before the request, so it stays at position 0 whatever the
        // server returns.
        VirtuosityCategoryBean bean = new VirtuosityCategoryBean();
        bean.id = "";
        bean.displayName = "推荐";
        list.add(bean);
        // Tabs and fragments are built only in the success callback. If the request fails, the
        // pager gets no adapter and no tabs, not even the recommended one.
        getListData();
        publishLayout.setVisibility(View.GONE);
        addBtn.setVisibility(View.GONE);
    }

    private void initTabFragment() {
        List<Fragment> fragments = new ArrayList<>();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            // Each fragment receives its position and its category id. Fragments must be created
            // in list order so that tab i shows category i.
            fragments.add(AppreciateFragment.newInstance(i, list.get(i).id));
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < title.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }

        // Sets 30 dp between tabs in scrollable mode, converted with the activity's density; at
        // density 2.0 this is 60 px.
        int itemSpace = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(itemSpace);
        mTabSegment.setPadding(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), 0);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * 获取分类列表
     */
    private void getListData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("sourceType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/opusenjoy/v1/pcOrApp-getCategory")
                .upJson(object.toString())
                .execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray array = object.optJSONArray("objects");
                    // A missing "objects" array counts as zero categories, which leaves only the
                    // recommended tab.
                    int len = array == null ? 0 : array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject tmp = array.optJSONObject(i);
                        VirtuosityCategoryBean bean = new VirtuosityCategoryBean();
                        bean.id = tmp.optString("id");
                        bean.displayName = tmp.optString("displayName");
                        title.add(bean.displayName);
                        list.add(bean);
                    }
                    // getListData is called once from initData, so the tab strip and adapter are
                    // set up once.
                    initTabFragment();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                // Leaves error handling to ProgressSubscriber; no tabs are built on this path.
                super.onError(e);
            }
        });

    }
}
