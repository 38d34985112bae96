/*
 * Shows a paged list of projects. With a non-empty search string in its arguments it lists search
 * results; otherwise it offers four filter popups over the list. initData reads the arguments and
 * seeds the filter option lists with their default entries. It then sets up the recycler view and
 * asks the presenter for the first page and for the filter options. The presenter answers through
 * loadListData, loadEmptyList and getFiltrateResult, which fill the list and option lists shared
 * with the adapter and popups. pageIndex links requests to responses: refresh and filter picks
 * reset it to 0, load-more raises it, and loadListData reads it to decide between replacing the
 * list and appending to it.
 */
package com.elveza.app.ui.fragment.featured;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.ProjectListAdapter;
import com.elveza.app.bean.ProjectListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.featured.ProjectDetailsActivity;
import com.elveza.app.ui.present.FeaturedpRrojectPresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 列表
 */

public class ProjectListFragment extends BaseListFragment<FeaturedpRrojectPresent>{

    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.filter4)
    DrawableTextView filter4;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ProjectListAdapter adapter;
    /**
     * The adapter is built on this same list object, so loadListData changes it in place and then
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<ProjectListBean.ListBean>  list;
    /**
     * Each option is a map with a "key" sent in requests and a "value" shown to the user; index 0
     * is always the default entry added in initState.
     */
    private ArrayList<Map<String,String>> filter1List;
    private ArrayList<Map<String,String>> filter2List;
    private ArrayList<Map<String,String>> filter3List;
    private ArrayList<Map<String,String>> filter4List;
    /**
     * Zero-based page number. A response that arrives while it is 0 replaces the list; any other
     * value appends to it.
     */
    private int pageIndex=0;
    /**
     * "-" matches the key of the default "全部" entry of filters 1, 2 and 4, and selectLevel 0
     * matches the "全部" level key "0".
     */
    private String selectCategory="-";//文化类型
    private String selectVenue="-";
    private String selectArea="-";
    private int selectLevel=0;

    /**
     * Nothing in this class assigns it, so every request sends 0.
     */
    private int sort=0;//排序的字段

    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    private SelectPopuWindow filter3PopuWindow;
    private SelectPopuWindow filter4PopuWindow;
    private String serchContent;
    private boolean isSearch=false;

    /**
     * The content is stored under "result", the key initData reads back.
     */
    public static ProjectListFragment newInstance( String content) {
        Bundle args = new Bundle();
        args.putString("result",content);
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is null when the fragment was created without newInstance; the catch then
        // leaves serchContent null and the fragment in filter mode.
        try {
            serchContent=getArguments().getString("result");//搜索内容
        }catch (Exception e){
            e.printStackTrace();
        }
        // A non-empty search string switches to search mode for the life of the fragment and hides
        // the title line.
        if(serchContent!=null&&!TextUtils.isEmpty(serchContent)){
            isSearch=true;
            titleLine.setVisibility(View.GONE);
        }
        // initState must run first: it creates list, and initRecyclerView hands that list to the
        // adapter.
        initState();
        initRecyclerView();
        xloading.showContent();
        if(isSearch){
            // The flag is true here, on refresh and on filter picks, and false only on load-more.
            getP().getListRequest(serchContent,sort,pageIndex,true);
        }else {
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
        // Options arrive later through getFiltrateResult, which appends them after the defaults.
        getP().getFiltrate();//获取筛选数据
    }
    private void initRecyclerView() {
        adapter = new ProjectListAdapter(R.layout.fragment_featured_project_list_item, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        adapter.setOnItemClickListener(this);
    }

    private void initState() {
        list=new ArrayList<>();
        filter1List=new ArrayList<>();
        filter2List=new ArrayList<>();
        filter3List=new ArrayList<>();
        filter4List=new ArrayList<>();

        Map<String,String> map5=new HashMap<>();//filter1默认值
        map5.put("key", "-");
        map5.put("value", "全部");
        filter1List.add(map5);

        Map<String,String> map6=new HashMap<>();//filter2默认值
        map6.put("key", "-");
        map6.put("value", "全部");
        filter2List.add(map6);

        // filter4List holds the same map6 instance as filter2List, so both lists start with one
        // shared default entry.
        filter4List.add(map6);//filter4也要默认值

        // The level keys must stay numeric, because filter3Listener passes them to
        // Integer.parseInt.
        Map<String,String> map1=new HashMap<>();
        map1.put("key", "0");
        map1.put("value", "全部");

        Map<String,String> map2=new HashMap<>();
        map2.put("key", "1");
        map2.put("value", "国家级");

        Map<String,String> map3=new HashMap<>();
        map3.put("key", "2");
        map3.put("value", "省级");

        Map<String,String> map4=new HashMap<>();
        map4.put("key", "3");
        map4.put("value", "市级");

        Map<String,String> map6_1=new HashMap<>();
        map6_1.put("key", "4");
        map6_1.put("value", "县级");
        filter3List.add(map1);
        filter3List.add(map2);
        filter3List.add(map3);
        filter3List.add(map4);
        filter3List.add(map6_1);
    }

    /**
     * Each popup is built the first time its filter is tapped and reused after that, so it keeps
     * its selection between taps.
     */
    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(context,filter1Listener, filter1List);
                }
                changePopuwindowState(filter1PopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(context,filter2Listener, filter2List);
                }
                changePopuwindowState(filter2PopuWindow, filter2, titleLine);
                break;
            case R.id.filter3:
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(context,filter3Listener, filter3List);
                }
                changePopuwindowState(filter3PopuWindow, filter3, titleLine);
                break;
            case R.id.filter4:
                if (filter4PopuWindow == null) {
                    filter4PopuWindow = new SelectPopuWindow(context,filter4Listener, filter4List);
                }
                changePopuwindowState(filter4PopuWindow, filter4, titleLine);
                break;
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes list directly, which holds because the adapter displays that same list.
        Router.newIntent(context)
                .putString("id",list.get(position).getId())
                .to(ProjectDetailsActivity.class)
                .launch();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes loadListData clear the list when the response arrives.
        // setNoMoreData(false) turns load-more back on if an earlier load had reached the end.
        pageIndex = 0;
        if(isSearch){
            getP().getListRequest(serchContent,sort,pageIndex,true);
        }else {
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
        this.refreshLayout.setNoMoreData(false);
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request. After a refresh at 0, two load-mores
        // request pages 1 and 2 with the current filters or search text.
        ++pageIndex;
        if(isSearch){
            getP().getListRequest(serchContent,sort,pageIndex,false);
        }else {
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,false);
        }
    }
    /**
     * A null bean only ends the refresh or load-more spinner. Items already
     * present keep the loading view on its content when a later page comes back empty.
     */
    public void loadListData(ProjectListBean bean){
        if(bean!=null){
            int size=bean.getList().size();
            // The branch follows pageIndex when the response arrives. A page-0 result clears the
            // list and ends the refresh; a page-2 result only ends load-more.
            if(pageIndex==0){
                list.clear();
                refreshLayout.finishRefresh();
            }else {
                refreshLayout.finishLoadMore();
            }
            // An empty page is shown as empty only when nothing is listed. For example, an empty
            // page 3 after 20 items leaves the 20 items on screen.
            if(size>0){
                xloading.showContent();
                for (int i=0;i<size;i++){
                    list.add(bean.getList().get(i));
                }
            }else {
                    if(list.size()==0){
                        xloading.showEmpty();
                    }
            }
            // Notifying on every non-null bean also redraws after a clear on page 0 that brought
            // back no items.
            adapter.notifyDataSetChanged();
        }else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
    /**
     * With b true the empty view is shown even if items are already listed. With false it is shown
     * only when nothing is listed. Both refresh and load-more are finished here.
     */
    public void loadEmptyList(boolean b) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(b){
            xloading.showEmpty();
        }else {
            if(list.size()==0){
                xloading.showEmpty();
            }
        }
    }

    /**
     * 获取筛选数据
     * @param bean
     */
    public void getFiltrateResult(ScreenBean bean) {
        // Each call appends after the existing entries and clears nothing, so the default entry
        // stays at index 0. Venues go to filter 1, types to filter 2 and area nodes to filter 4;
        // filter 3 keeps its fixed level list.
        if(bean!=null){
            //场馆
            List<ScreenBean.VenuesBean> venues = bean.getVenues();
            int size2 = venues.size();
            for (int i=0;i<size2;i++){
                Map<String,String> map=new HashMap<>();
                map.put("key",venues.get(i).getKey());
                map.put("value",venues.get(i).getValue());
                filter1List.add(map);
            }
            //分类
            List<ScreenBean.TypesBean> types = bean.getTypes();
            int size3 = types.size();
            for (int i=0;i<size3;i++){
                Map<String,String> map=new HashMap<>();
                map.put("key",types.get(i).getId());
                map.put("value",types.get(i).getValue());
                filter2List.add(map);
            }
            //地址
            List<ScreenBean.AreasBean.NodesBean> nodes = bean.getAreas().getNodes();
            int size4 = nodes.size();
            for (int i=0;i<size4;i++){
                Map<String,String> map=new HashMap<>();
                map.put("key",nodes.get(i).getId());
                map.put("value",nodes.get(i).getName());
                filter4List.add(map);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heritage_project_list;
    }

    @Override
    public FeaturedpRrojectPresent newP() {
        return new FeaturedpRrojectPresent();
    }


    /**
     * Fires from inside filter1PopuWindow, which is created with this listener, so the popup field
     * is set by the time it runs.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener =new BaseQuickAdapter.OnItemClickListener(){
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Resetting the page makes the response replace the list instead of being appended to
            // the current results.
            pageIndex=0;
            // The popup adapter marks the chosen key so the choice stays highlighted when the
            // popup reopens.
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            selectVenue=filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            // Every filter listener sends the filter form of the request with all four current
            // selections, not the search form.
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
    };

    BaseQuickAdapter.OnItemClickListener filter2Listener =new BaseQuickAdapter.OnItemClickListener(){
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex=0;
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            // Filter 2 holds the type options, so its key becomes selectCategory.
            selectCategory=filter2List.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);

        }
    };
    BaseQuickAdapter.OnItemClickListener filter3Listener =new BaseQuickAdapter.OnItemClickListener(){
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex=0;
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            // The chosen level key is parsed to an int, for example "2" for 省级 becomes 2.
            selectLevel=Integer.parseInt(filter3List.get(position).get("key"));
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
    };
    BaseQuickAdapter.OnItemClickListener filter4Listener =new BaseQuickAdapter.OnItemClickListener(){
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex=0;
            filter4PopuWindow.getAdapter().setSelectItem(filter4List.get(position).get("key"));
            // Filter 4 holds the area nodes, so its key becomes selectArea.
            selectArea=filter4List.get(position).get("key");
            filter4PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
    };

}
