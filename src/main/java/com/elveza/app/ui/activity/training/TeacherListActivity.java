/*
 * Lists teachers page by page, with three filter dropdowns for venue, course category and course
 * count. The filter choices, the sort value and the page number are kept in fields and sent
 * together to the presenter's getListRequest on start, on pull-to-refresh, on load-more and after
 * each filter pick. Results come back through loadListData, and the venue and category options
 * requested by getFiltrate come back through getFiltrateResult. A result for page 1 replaces the
 * shown list, while later pages append to it. Tapping a row opens TeacherDetailsActivity with that
 * row's id.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.TeacherAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.TeacherBean;
import com.elveza.app.ui.present.TeacherListPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名师介绍
 */

public class TeacherListActivity extends BaseActivity<TeacherListPresent> {
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Sent with every list request but never changed in this class, so it always goes out as 0.
     */
    private int selectSort = 0;
    /**
     * Each filter starts at "-", which is the key of the first, unrestricted entry in its option
     * list.
     */
    private String selectCategory = "-";//课程类型
    private String selectVenue = "-";//课程场馆
    private String selectNum = "-";//课程次数

    /**
     * Each popup is created only on the first tap of its filter; see onViewClicked.
     */
    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    private SelectPopuWindow filter3PopuWindow;

    /**
     * Each option is a map whose "key" is what gets sent and passed to the popup as the selection,
     * and whose "value" is the text shown.
     */
    private ArrayList<Map<String, String>> venueList;
    private ArrayList<Map<String, String>> categoryList;
    private ArrayList<Map<String, String>> numList;
    private ArrayList<Map<String, String>> stateList;
    private List<TeacherBean.DatasBean> list;
    private TeacherAdapter adapter;
    /**
     * Counts from 1; a value of 1 makes the next result replace the list, and higher values append
     * to it.
     */
    private int pageIndex = 1;
    private QMUIBottomSheet bottomSheet;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("师资力量");
        initFiltrate();
        initRecyclerView();

        // Page 1 is requested with every filter at "-", before the options from getFiltrate have
        // arrived.
        getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);

        getP().getFiltrate();
    }

    private void initFiltrate() {

        venueList = new ArrayList<>();
        categoryList = new ArrayList<>();
        numList = new ArrayList<>();
        stateList = new ArrayList<>();

        // Every option list begins with a "-" entry, so the user can clear that filter.
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", "-");
        map.put("value", "全部");
        venueList.add(map);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("key", "-");
        map1.put("value", "全部");
        categoryList.add(map1);

        // The count options are fixed here with keys "-", 1, 2 and 3, and unlike venue and
        // category they are never extended from the server.
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("key", "-");
        map2.put("value", "不限");
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("key", "1");
        map3.put("value", "小于5次");
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("key", "2");
        map4.put("value", "5-10次");
        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("key", "3");
        map5.put("value", "10次以上");

        numList.add(map2);
        numList.add(map3);
        numList.add(map4);
        numList.add(map5);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new TeacherAdapter(R.layout.activity_teacher_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // The activity itself receives row taps and refresh/load-more events, through the
        // overrides below.
        adapter.setOnItemClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Back to page 1, so loadListData clears the old rows before adding the fresh ones.
        pageIndex = 1;
        getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Incremented before the request, so after pages 1 and 2 a load-more asks for page 3;
        // loadListData checks this same field to choose between appending and replacing.
        pageIndex += 1;
        getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
    }

    /**
     * 场馆
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Resetting to page 1 makes loadListData drop the old rows when the filtered result
            // arrives; the same holds in the other two filter listeners.
            pageIndex = 1;
            filter1PopuWindow.getAdapter().setSelectItem(venueList.get(position).get("key"));
            selectVenue = venueList.get(position).get("key");
            filter1PopuWindow.dismiss();

            getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
        }
    };

    /**
     * 课程类别
     */
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter2PopuWindow.getAdapter().setSelectItem(categoryList.get(position).get("key"));
            selectCategory = categoryList.get(position).get("key");
            filter2PopuWindow.dismiss();

            getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
        }
    };

    /**
     * 课程次数
     */
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;

            filter3PopuWindow.getAdapter().setSelectItem(numList.get(position).get("key"));
            selectNum = numList.get(position).get("key");
            filter3PopuWindow.dismiss();

            getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
        }
    };

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // The popup is built only on the first tap, with the option list as it stands at
                // that moment.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(activity, filter1Listener, venueList);
                }
                changePopuwindowState(filter1PopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(activity, filter2Listener, categoryList);
                }
                changePopuwindowState(filter2PopuWindow, filter2, titleLine);
                break;
            case R.id.filter3:
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(activity, filter3Listener, numList);
                }
                changePopuwindowState(filter3PopuWindow, filter3, titleLine);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Passes the row's id under "id", the key TeacherDetailsActivity reads in initData.
        Router.newIntent(activity)
                .putString("id",list.get(position).getId())
                .to(TeacherDetailsActivity.class)
                .launch();
    }

    @Override
    public TeacherListPresent newP() {
        return new TeacherListPresent();
    }

    public void loadListData(TeacherBean bean) {
        // Page 1 replaces the list and ends a pull-to-refresh, while any other page ends a
        // load-more.
        if (pageIndex == 1) {
            list.clear();
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }
        if (bean != null) {
            int listSize = bean.getDatas().size();
            if (listSize > 0) {
                xloading.showContent();
                for (int i = 0; i < listSize; i++) {
                    list.add(bean.getDatas().get(i));
                }
                // The adapter is told once, after all rows of the page have been appended.
                adapter.notifyDataSetChanged();
            } else {
                // An empty page after earlier pages keeps the current rows, and the empty view
                // shows only when nothing has loaded at all; for example, a page 3 with 0 rows
                // leaves pages 1 and 2 visible.
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        } else {
            // A null result follows the same rule as an empty page.
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }

    /**
     * Appends the server's venues and types after the "-" entries built in initFiltrate; a null
     * bean adds nothing.
     */
    public void getFiltrateResult(ScreenBean screenBean) {
        if (screenBean != null) {
            List<ScreenBean.VenuesBean> venueses = screenBean.getVenues();
            int venuesSize = venueses.size();
            for (int i = 0; i < venuesSize; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", venueses.get(i).getKey());
                map.put("value", venueses.get(i).getValue());
                venueList.add(map);
            }


            // Types fill categoryList, the list behind the second filter and filter2Listener.
            List<ScreenBean.TypesBean> types = screenBean.getTypes();
            int typesSize = types.size();
            for (int i = 0; i < typesSize; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", types.get(i).getKey());
                map.put("value", types.get(i).getValue());
                categoryList.add(map);
            }
           
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_list;
    }
}
