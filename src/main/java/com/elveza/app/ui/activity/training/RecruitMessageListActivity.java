/*
 * Shows enrolment notices in swipeable tabs, one tab per venue plus a leading "全部" tab. initData
 * starts getVenue, which posts fixed query parameters and receives the venue options. On success,
 * loadListData builds the parallel venues and title lists, and only then does initTabFragment
 * create one page fragment per title and link the tab bar to the pager. The search button opens
 * the search screen.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.fragment.train.RecruitMessagePageListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

// 招生信息
public class RecruitMessageListActivity extends BaseActivity {
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    private FragmentAdapter adapter;
    private List<ScreenBean.VenuesBean> venues;
    /**
     * Tab titles. Index i matches venues index i, and initTabFragment relies on this to give each
     * fragment its venue key.
     */
    private ArrayList<String> title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recruit_message_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("招生信息");
        toolbar.addRightImageButton(R.drawable.icon_search, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(RecruitMessageSearchActivity.class).launch();
            }
        });
        venues = new ArrayList<>();
        title = new ArrayList<>();
        getVenue();
    }

    private void initTabFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // The loop runs over the title count but reads venues.get(i). This works because
        // loadListData adds exactly one title per venue. The first fragment receives "-", the key
        // of the "全部" entry.
        int size = title.size();
        for (int i = 0; i < size; i++) {
            fragments.add(RecruitMessagePageListFragment.newInstance(i,venues.get(i).getKey()));
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        for (int i=0;i < size;i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // 30dp is converted to pixels once and used for both the gap between tabs and the tab
        // bar's left and right padding.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setHasIndicator(true);//显示下方指示器
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setPadding(space, 0, space, 0);
        mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(8));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    private void getVenue() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The request sends a fixed key and area name, and getVenues is read from the
            // response.
            jsonObject.put("key","1006");
            jsonObject.put("areaName","毕节市");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(activity) {
                    @Override
                    public void onSuccess(ScreenBean screenBean) {

                        loadListData(screenBean.getVenues());
                        // The tabs are built only after loadListData has filled venues and title.
                        // If the request fails, the screen shows only a toast and no tabs.
                        initTabFragment();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }
                });
    }

    private void loadListData(List<ScreenBean.VenuesBean> venues) {
        // A "全部" entry with key "-" is inserted at index 0 of the response list itself, and then
        // the whole list is copied. The parameter shadows the field, so the copy targets
        // this.venues.
        ScreenBean.VenuesBean venuesBean = new ScreenBean.VenuesBean();
        venuesBean.setKey("-");
        venuesBean.setValue("全部");
        venues.add(0,venuesBean);
        for (int i = 0;i < venues.size();i++){
            this.venues.add(venues.get(i));
        }
        int size = venues.size();
        for (int i = 0;i < size;i++){
            title.add(venues.get(i).getValue());
        }
    }
}
