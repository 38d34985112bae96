/*
 * Shows a paged, filterable list of training courses, and opens a course's details when a row is
 * tapped. Venue, category and area filters each pick a key that is sent, together with the page
 * number, on every list request to the presenter. Pull-to-refresh and picking a filter both reset
 * to page 1, and load-more advances the page. loadListData treats a page-1 response as a
 * replacement and any later page as an append. getFiltrateResult adds the server's filter options
 * after a leading "全部" choice.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elveza.app.R;
import com.elveza.app.adapter.TrainingListAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.TrainingBean;
import com.elveza.app.ui.present.TrainingListPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//课程列表
public class CourseListActivity extends BaseActivity<TrainingListPresent> implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.title_line)
    LinearLayout titleLine;

    private TrainingListAdapter adapter;
    /**
     * Page numbers start at 1. Refresh and filter picks reset this value, load-more increments it,
     * and loadListData compares it with 1 to decide whether to replace the rows or append to them.
     */
    private int pageIndex = 1;
    private SelectPopuWindow filter1PopuWindow,filter2PopuWindow,filter3PopuWindow;
    /**
     * Each entry holds a "key", which is sent in requests, and a "value", which is the text shown
     * in the popup.
     */
    private ArrayList<Map<String, String>> categoryList,stateList,areaList,venueList;

    /**
     * "-" is the key of the "全部" entry, so the first request asks for every venue, category and
     * area. selectSort is sent with every request, but this class never assigns it, so it goes out
     * as 0.
     */
    private String selectCategory = "-", selectVenue = "-", selectArea = "-";
    private int selectSort;

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("课程列表");
        toolbar.addRightImageButton(R.drawable.icon_search, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(CourseSearchActivity.class).launch();
            }
        });
        // This must run before the request and getFiltrate, because it creates the row list, the
        // adapter and the option lists that their results are written into.
        initRecyclerView();
        getP().getListRequest(selectVenue,selectCategory,selectArea,selectSort,pageIndex);
        getP().getFiltrate();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // Five empty beans show as placeholder rows until the first page arrives. Because
        // pageIndex is still 1 at that point, loadListData clears them.
        for (int i = 0; i < 5; i++) {
            list.add(new TrainingBean.DatasBean());
        }
        venueList = new ArrayList<>();
        categoryList = new ArrayList<>();
        areaList = new ArrayList<>();
        stateList = new ArrayList<>();
        // Each option list gets "全部" with key "-" at position 0, so the server options that
        // getFiltrateResult appends later start at position 1.
        Map<String,String> maps = new HashMap<>();
        maps.put("key","-");
        maps.put("value","全部");
        venueList.add(maps);

        Map<String,String> cateMap = new HashMap<>();
        cateMap.put("key","-");
        cateMap.put("value","全部");
        categoryList.add(cateMap);

        Map<String,String> areaMap = new HashMap<>();
        areaMap.put("key","-");
        areaMap.put("value","全部");
        areaList.add(areaMap);

        adapter = new TrainingListAdapter(R.layout.activity_training_list_item, list,false);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }


    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Each popup is built on its first tap and then reused. It is given the same list
                // object that getFiltrateResult fills.
                if (filter1PopuWindow == null){
                    filter1PopuWindow = new SelectPopuWindow(activity,filter1Listener,venueList);
                }
                changePopuwindowState(filter1PopuWindow,filter1,titleLine);
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null){
                    filter2PopuWindow = new SelectPopuWindow(activity,filter2Listener,categoryList);
                }
                changePopuwindowState(filter2PopuWindow,filter2,titleLine);
                break;
            case R.id.filter3:
                if (filter3PopuWindow == null){
                    filter3PopuWindow = new SelectPopuWindow(activity,filter3Listener,areaList);
                }
                changePopuwindowState(filter3PopuWindow,filter3,titleLine);
                break;
        }
    }


    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter1PopuWindow.getAdapter().setSelectItem(venueList.get(position).get("key"));
            selectVenue = venueList.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectVenue,selectCategory,selectArea,selectSort,pageIndex);
        }
    };

    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter2PopuWindow.getAdapter().setSelectItem(categoryList.get(position).get("key"));
            selectCategory = categoryList.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectVenue,selectCategory,selectArea,selectSort,pageIndex);
        }
    };

    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter3PopuWindow.getAdapter().setSelectItem(areaList.get(position).get("key"));
            selectArea = areaList.get(position).get("key");
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectVenue,selectCategory,selectArea,selectSort,pageIndex);
        }
    };




    private List<TrainingBean.DatasBean> list;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.newIntent(activity)
                .putString("id",list.get(position).getId())
                .to(TrainingDetailsActivity.class)
                .launch();
    }

    @Override
    public TrainingListPresent newP() {
        return new TrainingListPresent();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        getP().getListRequest(selectVenue,selectCategory,selectArea,selectSort,pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The increment happens before the request. If the response is null, loadListData undoes
        // it.
        pageIndex++;
        getP().getListRequest(selectVenue,selectCategory,selectArea,selectSort,pageIndex);
    }

    /**
     * A null bean ends the pending refresh or load-more without touching the rows. Otherwise the
     * bean's items are added after clearing on page 1, or appended on later pages.
     */
    public void loadListData(TrainingBean bean) {
        if (bean != null) {
            int size = bean.getDatas().size();
            if (pageIndex == 1) {
                list.clear();
                // The adapter is notified right after clearing, so it never shows rows that were
                // removed from list.
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // An empty later page leaves the existing rows in place. The empty view appears only
            // when there are no rows at all.
            if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    list.add(bean.getDatas().get(i));
                }
                adapter.notifyDataSetChanged();
            } else if (list.size() == 0){
                xloading.showEmpty();
            }
        }else {
            if (pageIndex == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
                // Rolling back lets the next load-more ask for the same page again. For example,
                // if page 3 fails, pageIndex goes back to 2, and the next scroll requests 3 again.
                pageIndex--;
            }
            if (list.size() == 0){
                xloading.showEmpty();
            }
        }
    }

    /**
     * A null result leaves each list with only its "全部" entry. Otherwise venues, types and area
     * nodes are appended in server order.
     */
    public void getFiltrateResult(ScreenBean result) {
        if (result != null){
            // 培训场馆
            List<ScreenBean.VenuesBean> venuses  = result.getVenues();
            int venuseSize = venuses.size();
            for (int i =0;i < venuseSize;i++){
                Map<String,String> map = new HashMap<>();
                map.put("key",venuses.get(i).getKey());
                map.put("value",venuses.get(i).getValue());
                venueList.add(map);
            }
            // 课程种类
            List<ScreenBean.TypesBean> types = result.getTypes();
            int size = types.size();
            for (int i = 0;i < size;i++){
                Map<String,String> map = new HashMap<>();
                map.put("key",types.get(i).getKey());
                map.put("value",types.get(i).getValue());
                categoryList.add(map);
            }
            // 区
            List<ScreenBean.AreasBean.NodesBean> areas = result.getAreas().getNodes();
            int areaSize = areas.size();
            for (int i = 0;i < areaSize;i++){
                Map<String,String> map = new HashMap<>();
                map.put("key",areas.get(i).getId());
                map.put("value",areas.get(i).getName());
                areaList.add(map);
            }
        }

    }
}
