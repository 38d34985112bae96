/*
 * Builds one tab per dictionary child. It posts a fixed node name and re-serialises the untyped
 * response with fastjson to read its list field. Each element becomes an InfomationTypeBean,
 * giving one tab and one pager page. Each page fragment gets its 1-based position, the bean's node
 * value as an int, and the venue id from the intent. A null response, a missing list or a request
 * error each show a toast.
 */
package com.elveza.app.ui.activity.Information;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.infomation.InfomationTypeBean;
import com.elveza.app.ui.fragment.InfomationPageListFragment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.json.JSONException;

public class InfomationMinorActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;
    /**
     * Read from the intent and passed unchanged to every page; it is null when the extra is
     * absent.
     */
    private String venueId;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setVisibility(View.GONE);
        venueId = getIntent().getStringExtra("venueId");
        getNode();
    }

    @OnClick({R.id.back, R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_iv:
                break;
        }
    }

    private void getNode() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("nodeName", "1006");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is requested as a plain Object, so onSuccess has to convert it before
        // reading fields.
        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(jsonObject.toString())
                .execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(activity) {
                    @Override
                    public void onSuccess(Object object) {
                        if (object != null) {
                            // Serialising and reparsing gives a fastjson JSONObject whatever
                            // concrete type the response was mapped to.
                            JSONObject json = JSON.parseObject(JSON.toJSONString(object));
                            String data = json.getString("list");
                            if (data != null) {
                                // The list key is read again here for parsing. For a response like
                                // {"list":[{…},{…}]}, two beans are made, giving two tabs.
                                List<InfomationTypeBean> list = JSON.parseArray(json.getString("list"), InfomationTypeBean.class);
                                initHeadTitle(list);
                            } else {
                                showToast("数据解析异常!");
                            }
                        } else {
                            showToast("加载数据失败！");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base subscriber handles the error first; the message toast follows.
                        super.onError(e);
                        showToast(e.getMessage());
                    }
                });

    }

    /**
     * Adds tabs in list order, then sets the adapter, so tab i matches page i. An empty list
     * yields no tabs and a pager with zero pages.
     */
    private void initHeadTitle(List<InfomationTypeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            InfomationTypeBean infomationTypeBean = list.get(i);
            tabSegment.addTab(new QMUITabSegment.Tab(infomationTypeBean.getDisplayName()));
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, venueId);
        contentViewPager.setAdapter(adapter);

        tabSegment.setMode(0);
        tabSegment.setHasIndicator(false);
        tabSegment.setIndicatorWidthAdjustContent(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
        // The link is made last, after the adapter is set, so the strip attaches to a pager that
        // already has its pages.
        tabSegment.setupWithViewPager(contentViewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_minor;
    }

    public class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<InfomationTypeBean> beans;
        private String venueId;

        /**
         * Keeps the same list instance it was given; later changes to that list change the page
         * count and titles.
         */
        public FragmentAdapter(FragmentManager fm, List<InfomationTypeBean> data, String id) {
            super(fm);
            venueId = id;
            beans = data;
        }

        @Override
        public Fragment getItem(int position) {
            // The position is turned to 1-based, so the third tab (position 2) passes 3. The node
            // value is parsed on each call and throws NumberFormatException if it is not numeric.
            return InfomationPageListFragment.newInstance(position + 1, Integer.parseInt(beans.get(position).getNodeValue()), venueId);
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return beans.get(position).getDisplayName();
        }

        /**
         * Saves the page fragment state through the base adapter, so after recreation the pager
         * reattaches the restored pages with their earlier state.
         */
        @Override
        public Parcelable saveState() {
            return super.saveState();
        }
    }

}
