/*
 * Builds a tabbed list screen. On start it posts a fixed key and area name, receives tab types and
 * venues, and puts an extra all-venues entry in front of the venues. It then creates one page
 * fragment per type in a ViewPager linked to a QMUI tab strip. Every page fragment receives the
 * same venues list instance. The search icon opens the search screen with the activity's type
 * field.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.fragment.InfomationMainFrament;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class InfomationMainActivity extends BaseActivity {
    /**
     * Adapter from the common library that holds the already-built fragments and titles; it is
     * assigned only in initFragment.
     */
    private com.elveza.commonlib.adapter.FragmentAdapter newsAdapter;
    private FragmentAdapter noticeAdapter;
    private FragmentAdapter activityAdapter;
    private FragmentAdapter recruitAdapter;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.radio_news)
    RadioButton radioNews;
    @BindView(R.id.radio_notice)
    RadioButton radioNotice;
    @BindView(R.id.radio_activity)
    RadioButton radioActivity;
    @BindView(R.id.radio_activity1)
    RadioButton radioActivity1;
    @BindView(R.id.title_group)
    RadioGroup titleGroup;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;
    /**
     * Stays 0 within this activity and is the value sent to the search screen.
     */
    private int type = 0;
    /**
     * Null until the query succeeds; initFragment returns early while it is null or empty.
     */
    private List<ScreenBean.TypesBean> types;
    private String venueId;
    /**
     * Shared with every page fragment, with the "-" entry always at index 0 when filled by the
     * success callback.
     */
    private List<ScreenBean.VenuesBean> venues;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_infomation_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        venueId = getIntent().getStringExtra("venueId");
        getVenue();
        venues = new ArrayList<>();
    }


    private void getVenue() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Fixed key and area name sent to the query-params endpoint; the response carries both
            // the tab types and the venue list.
            jsonObject.put("key", "1006");
            jsonObject.put("areaName", "毕节市");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(activity) {
                    @Override
                    public void onSuccess(ScreenBean allNodeListBean) {
                        types = allNodeListBean.getTypes();
                        // Puts an entry keyed "-" ahead of the server venues; with three server
                        // venues the shared list ends with four entries.
                        ScreenBean.VenuesBean venuesBean = new ScreenBean.VenuesBean();
                        venuesBean.setKey("-");
                        venuesBean.setValue("全部");
                        venues.add(venuesBean);
                        List<ScreenBean.VenuesBean> allVenues = allNodeListBean.getVenues();
                        for (int i = 0; i < allVenues.size(); i++) {
                            venues.add(allVenues.get(i));
                        }
                        // Pages are built only after both types and venues are filled.
                        initFragment();
                    }

                    // On failure no tabs are built and the error message is shown.
                    @Override
                    public void onError(ApiException ae) {
                        Toast.makeText(activity, ae.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Makes one page per type. Each type key is parsed to an int and passed with the shared venues
     * to the fragment factory. A non-numeric key throws NumberFormatException. Each type value
     * becomes the page title. The tabs are then added and the strip is styled.
     */
    private void initFragment() {
        if (types == null) {
            return;
        }
        if (types.size() <= 0) {
            return;
        }
        int fragmentSize = types.size();
        List<Fragment> fragments = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < fragmentSize; i++) {
            fragments.add(InfomationMainFrament.newInstance(Integer.parseInt(types.get(i).getKey()), venues));
            strings.add(types.get(i).getValue());
        }
        // The fully qualified name selects the common-library adapter, not the nested
        // FragmentAdapter declared in this class.
        newsAdapter = new com.elveza.commonlib.adapter.FragmentAdapter(getSupportFragmentManager(), strings, fragments);
        contentViewPager.setAdapter(newsAdapter);
        for (int i = 0; i < fragmentSize; i++) {
            // Tabs are added from the same titles list, so tab i and page i share a title.
            tabSegment.addTab(new QMUITabSegment.Tab(strings.get(i)));
        }

        // 30dp converted to pixels, used both as the gap between tabs and as the strip's left and
        // right padding.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        tabSegment.setupWithViewPager(contentViewPager);
        tabSegment.setMode(0);
        tabSegment.setHasIndicator(true);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setPadding(space, 0, space, 0);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

    }

    @OnClick({R.id.back, R.id.search_iv})
    public void onViewClicked(View view) {
        // Back closes the screen; search starts the search screen with the current type as an int
        // extra.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_iv:
                Router.newIntent(activity)
                        .putInt("type", type)
                        .to(InfomationSearchActivity.class)
                        .launch();
                break;
        }
    }

    /**
     * Pager adapter that sizes and titles pages from a types list. It creates every page with one
     * stored type value and the outer venues list. Its saveState returns null, so the pager keeps
     * no saved page state from it.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<ScreenBean.TypesBean> types;
        private int type;

        /**
         * Changes the type that later getItem calls pass to new fragments.
         */
        public void setParameter(int screenPosition) {
            type = screenPosition;
        }

        public FragmentAdapter(FragmentManager fm, List<ScreenBean.TypesBean> types) {
            super(fm);
            this.types = types;
        }

        public FragmentAdapter(FragmentManager fm, List<ScreenBean.TypesBean> types, int screenPosition) {
            super(fm);
            this.types = types;
            this.type = screenPosition;
        }

        @Override
        public Fragment getItem(int position) {
            // The position is not used, so every page made here gets the same type and the same
            // venues list.
            return InfomationMainFrament.newInstance(type, venues);
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types.get(position).getValue();
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the annotated views in the activity window, so it must run
        // after super.onCreate.
        ButterKnife.bind(this);
    }
}
