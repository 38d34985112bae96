/*
 * Shows a paged, filterable list of sites with a horizontal row of hot sites as its header, and
 * opens a site's details on tap. initData first builds the shared lists, then binds them to the
 * two adapters, then asks the presenter for the hot list, the first list page and the filter
 * options. The presenter answers through loadHotList, loadListData and getFiltrateResult, which
 * fill those same list objects and notify the adapters. Four popup filters, pull-to-refresh and
 * load-more all re-request the list with the current selections and pageIndex, and loadListData
 * uses pageIndex to decide whether to replace or append.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeLikeAdapter;
import com.elveza.app.adapter.SubscribeSiteAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeSiteBean;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.present.SubscribeSitePresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the item-click listener for both adapters and the child-click listener for the
 * site adapter's collect checkbox.
 */
public class SiteListFragment extends BaseListFragment<SubscribeSitePresent> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.filter4)
    DrawableTextView filter4;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * 1-based page number shared by the request methods and loadListData; value 1 means the next
     * result replaces the list instead of being appended.
     */
    private int pageIndex = 1;

    /**
     * The same instance is handed to SubscribeSiteAdapter, so loadListData changes it in place and
     * only notifies the adapter.
     */
    private List<SubscribeSiteBean.site> list;
    private SubscribeSiteAdapter adapter;
    /**
     * Each entry holds the keys "id", "title" and "cover", filled by loadHotList and read by
     * onItemClick.
     */
    private ArrayList<Map<String, String>> likeList;
    private SubscribeLikeAdapter likeAdapter;
    PRecyclerView likeRecyclerView;

    /**
     * initState must run before initRecyclerView, because the adapters are built with the list
     * fields and would otherwise get null lists.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initState();
        initRecyclerView();
        //热门列表
        getP().getListRequest();
        //列表数据
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
        //获取筛选条件
        getP().getFiltrate();
    }

    /**
     * Inflates the hot-site row as a header of the main adapter, so header position 0 shifts every
     * site row down by one in adapter positions.
     */
    private void initRecyclerView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_list_like_head, null);
        likeRecyclerView = view.findViewById(R.id.like_recyclerview);
        likeAdapter = new SubscribeLikeAdapter(R.layout.fragment_subscribe_list_like_item, likeList);
        likeRecyclerView.addItemDecoration(new DividerItemDecoration(context, -1));
        likeRecyclerView.horizontalLayoutManager(context);
        likeRecyclerView.setAdapter(likeAdapter);

        //场地列表
        adapter = new SubscribeSiteAdapter(R.layout.fragment_site_list_item, list);
        // Because of this header, onItemChildClick refreshes position + 1 rather than position.
        adapter.addHeaderView(view);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Both adapters share this fragment's onItemClick, which tells them apart with instanceof.
        adapter.setOnItemClickListener(this);
        likeAdapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

    }


    /**
     * Each filter list starts with an "all" entry whose key "-" matches the initial select fields.
     * Lists 1, 2 and 4 share that one map instance. getFiltrateResult later appends the server
     * options after it, so position 0 always stays "all".
     */
    private void initState() {
        likeList = new ArrayList<>();
        list = new ArrayList<SubscribeSiteBean.site>();

        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        filter4List = new ArrayList<>();

        Map<String, String> all = new HashMap<>();
        all.put("key", "-");
        all.put("value", "全部");
        filter1List.add(all);
        filter2List.add(all);
        filter4List.add(all);

        //人数筛选按写死处理
        Map<String, String> allNum = new HashMap<>();
        allNum.put("key", "-");
        allNum.put("value", "全部");

        Map<String, String> one = new HashMap<>();
        one.put("key", "1");
        one.put("value", "0-5人");

        Map<String, String> two = new HashMap<>();
        two.put("key", "2");
        two.put("value", "6-10人");

        Map<String, String> three = new HashMap<>();
        three.put("key", "3");
        three.put("value", "11-20人");

        Map<String, String> four = new HashMap<>();
        four.put("key", "4");
        four.put("value", "21-40人");

        Map<String, String> five = new HashMap<>();
        five.put("key", "5");
        five.put("value", "40人以上");

        filter3List.add(allNum);
        filter3List.add(one);
        filter3List.add(two);
        filter3List.add(three);
        filter3List.add(four);
        filter3List.add(five);

    }

    @Override
    public SubscribeSitePresent newP() {
        return new SubscribeSitePresent();
    }

    /**
     * Popups are created on first click of their filter and reused after that. Each one is built
     * with the matching list field.
     */
    private SelectPopuWindow filter1PopuWindow, filter2PopuWindow, filter3PopuWindow, filter4PopuWindow;
    /**
     * Maps with "key" (sent in requests) and "value" (shown text) entries.
     */
    private ArrayList<Map<String, String>> filter1List, filter2List, filter3List, filter4List;
    //场地
    private String selectVenue = "-";

    //类型
    private String selectCategory = "-";

    //人数
    private String selectPeople = "-";

    //地区
    private String selectArea = "-";

    //排序
    private int sort = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_site_list;
    }

    /**
     * Each case makes its popup on first use, then hands it, the clicked filter view and titleLine
     * to changePopuwindowState.
     */
    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                //场地的筛选
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(context, filter1Listener, filter1List);
                }
                changePopuwindowState(filter1PopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                //大类的筛选
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(context, filter2Listener, filter2List);
                }
                changePopuwindowState(filter2PopuWindow, filter2, titleLine);
                break;
            case R.id.filter3:
                //人数的筛选
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(context, filter3Listener, filter3List);
                }
                changePopuwindowState(filter3PopuWindow, filter3, titleLine);
                break;
            case R.id.filter4:
                //地区的筛选
                if (filter4PopuWindow == null) {
                    filter4PopuWindow = new SelectPopuWindow(context, filter4Listener, filter4List);
                }
                changePopuwindowState(filter4PopuWindow, filter4, titleLine);
                break;
        }
    }

    /**
     * All four filter listeners follow the same steps. They reset pageIndex to 1 so the result
     * replaces the list, mark the picked key in the popup, store the key, dismiss the popup and
     * re-request with all current selections. Example: tapping position 0 stores "-", which clears
     * that filter.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            selectVenue = filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
        }
    };


    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            selectCategory = filter2List.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
        }
    };


    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            selectPeople = filter3List.get(position).get("key");
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
        }
    };


    BaseQuickAdapter.OnItemClickListener filter4Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter4PopuWindow.getAdapter().setSelectItem(filter4List.get(position).get("key"));
            selectArea = filter4List.get(position).get("key");
            filter4PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
        }
    };

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (view.getId() == R.id.collect_tv) {
            final CheckBox checkBox = (CheckBox) view;
            if (TokenManager.getInstance().isLogin()) {
                // `position` is the data index here, while adapter positions include the header.
                final SubscribeSiteBean.site bean = list.get(position);
                if (bean == null) {
                    return;
                }
                CommentRequest.postCollect(context, bean.getId(), 16, bean.getTitle(), bean.getAddress(), bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean success) {
                        // On success, the checkbox state at callback time decides the direction.
                        // Checked sets isCollect 1 and adds one to the count, e.g. 3 becomes 4.
                        // Unchecked sets isCollect 0 and subtracts one only when count is at least
                        // 1, so a count of 0 stays 0.
                        if (success) {
                            int count = bean.getCollectionCount();
                            if (!checkBox.isChecked()) {
                                if (count >= 1) {
                                    bean.setCollectionCount(count - 1);
                                }
                                bean.setIsCollect(0);
                            } else {
                                bean.setIsCollect(1);
                                bean.setCollectionCount(count + 1);
                            }
                            // Adds one for the header view to reach the row's adapter position.
                            SiteListFragment.this.adapter.notifyItemChanged(position + 1);
                        } else {
                            // Reverts the checkbox to its opposite state, so the row again matches
                            // the unchanged bean.
                            checkBox.setChecked(!checkBox.isChecked());
                            showToast("收藏失败");
                        }
                    }
                });
            } else {
                checkBox.setChecked(false);
                showNoLogin();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A hot-site tap reads the "id" from likeList, and a site-row tap reads the bean id. Both
        // open SiteDetailsActivity with the "id" extra.
        if (adapter instanceof SubscribeLikeAdapter) {
            Router.newIntent(context).putString("id", likeList.get(position).get("id")).to(SiteDetailsActivity.class).launch();
        } else {
            Router.newIntent(context).putString("id", list.get(position).getId()).to(SiteDetailsActivity.class).launch();
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 makes loadListData clear the old rows and finish the refresh
        // animation.
        pageIndex = 1;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Any page above 1 makes loadListData append and finish the load-more animation.
        pageIndex += 1;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
    }

    //热门场地数据
    public void loadHotList(SubscribeSiteBean siteBean) {
        if (siteBean != null) {
            int count = siteBean.datas.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", siteBean.datas.get(i).getId());
                    map.put("title", siteBean.datas.get(i).getTitle());
                    map.put("cover", siteBean.datas.get(i).getCover());
                    likeList.add(map);
                }
            }
            likeAdapter.notifyDataSetChanged();
        }
    }

    //场地列表数据
    public void loadListData(SubscribeSiteBean siteBean) {
        if (siteBean != null) {
            int count = siteBean.datas.size();
            // A first-page result clears the old rows. For example, after a filter change with
            // pageIndex 1 and 7 items returned, the list ends with exactly those 7.
            if (pageIndex == 1) {
                list.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // The content view is shown when rows arrive. The empty view is shown only when
            // nothing came back and no earlier rows remain. An empty later page keeps the existing
            // rows.
            if (count > 0) {
                xloading.showContent();
                for (int i = 0; i < count; i++) {
                    list.add(siteBean.datas.get(i));
                }
            } else if (list.size() == 0) {
                xloading.showEmpty();
            }
            adapter.notifyDataSetChanged();
        }
    }

    //获取筛选条件
    public void getFiltrateResult(ScreenBean screenBean) {
        if (screenBean != null) {
            List<ScreenBean.VenuesBean> venues = screenBean.getVenues();
            int venueSize = venues.size();
            for (int i = 0; i < venueSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", venues.get(i).getKey());
                map.put("value", venues.get(i).getValue());
                filter1List.add(map);
            }
            //筛选类型
            List<ScreenBean.TypesBean> types = screenBean.getTypes();
            int groupSize = types.size();
            for (int i = 0; i < groupSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", types.get(i).getKey());
                map.put("value", types.get(i).getValue());
                filter2List.add(map);
            }
            //筛选地址
            List<ScreenBean.AreasBean.NodesBean> nodes = screenBean.getAreas().getNodes();
            int nodesSize = nodes.size();
            for (int i = 0; i < nodesSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", nodes.get(i).getId());
                map.put("value", nodes.get(i).getName());
                filter4List.add(map);
            }
        }
    }
}
