/*
 * Shows a paged, pull-to-refresh list of inheritor entries, either as search results for a string
 * passed in the fragment arguments or as a browse list narrowed by four dropdown filters. initData
 * reads the argument, builds the list state and adapter, requests page 0 and asks the presenter
 * for filter options. Results come in through the public methods loadListData, loadEmptyList and
 * getFiltrateResult. pageIndex, the selected filter keys and the shared list back every request
 * and the adapter. Refresh and filter picks reset pageIndex to 0 and load-more advances it, and
 * loadListData reads that value to decide whether to clear the list.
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
import com.elveza.app.adapter.InheritorListAdapter;
import com.elveza.app.bean.InheritorListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.featured.InheritorDetailsActivity;
import com.elveza.app.ui.present.FeaturedpInheritorPresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InheritorListFragment extends BaseListFragment<FeaturedpInheritorPresent> {
    private static final String RESULT = "result";
    private List<InheritorListBean.ListBean> list;
    private InheritorListAdapter adapter;
    /**
     * Zero-based page number sent with every request; while it is 0, the next loaded page replaces
     * the list instead of appending to it.
     */
    private int pageIndex = 0;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.filter4)
    DrawableTextView filter4;
    /**
     * "-" and the level 0 are the "all" keys built in initState, so the first browse request sends
     * "-" for category, venue and area and 0 for level.
     */
    private String selectCategory = "-";
    private String selectVenue = "-";
    private String selectArea = "-";
    private int selectLevel = 0;
    /**
     * No code in this class changes sort, so every request sends 0.
     */
    private int sort = 0;
    private String serchContent;
    private boolean isSearch = false;//跳转过来的是搜索结果
    /**
     * Each popup is created on the first tap of its filter tab and reused after that.
     */
    private SelectPopuWindow filter1PopuWindow, filter2PopuWindow, filter3PopuWindow, filter4PopuWindow;
    /**
     * Each row is a map whose "key" is what gets sent in the request and whose "value" is the
     * label shown to the user.
     */
    private ArrayList<Map<String, String>> filter1List;
    private ArrayList<Map<String, String>> filter2List;
    private ArrayList<Map<String, String>> filter3List;
    private ArrayList<Map<String, String>> filter4List;

    PRecyclerView likeRecyclerView;

    @Override
    public FeaturedpInheritorPresent newP() {
        return new FeaturedpInheritorPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heritage_project_list;
    }

    /**
     * A null or empty result string leaves the fragment in browse mode with the filter bar
     * visible.
     */
    public static InheritorListFragment newInstance(String result) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT, result);
        InheritorListFragment fragment = new InheritorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the fragment was not created through newInstance, the arguments can be null; the
        // exception is caught, serchContent stays null and browse mode is used.
        try {
            serchContent = getArguments().getString(RESULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a non-empty string turns on search mode, which also hides titleLine, the bar that
        // holds the filters.
        if (serchContent != null) {
            if (!TextUtils.isEmpty(serchContent)) {
                isSearch = true;
                titleLine.setVisibility(View.GONE);
            }
        }
        // initState must run first because initRecyclerView hands list to the adapter; list is
        // only mutated in place afterwards, so the adapter keeps seeing the same instance.
        initState();
        initRecyclerView();
        xloading.showContent();
        if (isSearch) {
            // A search request carries only the text, sort and page, so any filter selections are
            // ignored.
            getP().getListRequest(serchContent, sort, pageIndex);
        } else {
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectLevel, sort, pageIndex);
        }

        // Until getFiltrateResult appends the options, filters 1, 2 and 4 contain only their "all"
        // row.
        getP().getFiltrate();
    }

    private void initRecyclerView() {
        adapter = new InheritorListAdapter(R.layout.fragment_featured_inheritor_list_item, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void initState() {
        list = new ArrayList<>();

        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        filter4List = new ArrayList<>();
        // This single map object is shared as the first row of filters 1, 2 and 4, where the key
        // "-" means all.
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", "-");
        map.put("value", "全部");
        filter1List.add(map);
        filter2List.add(map);
        filter4List.add(map);
        // The level filter has fixed keys "0" to "4", and filter3Listener parses them with
        // Integer.parseInt, so they must stay numeric.
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("key", "0");
        map1.put("value", "全部");
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("key", "1");
        map2.put("value", "国家级");
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("key", "2");
        map3.put("value", "省级");
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("key", "3");
        map4.put("value", "市级");
        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("key", "4");
        map5.put("value", "县级");
        filter3List.add(map1);
        filter3List.add(map2);
        filter3List.add(map3);
        filter3List.add(map4);
        filter3List.add(map5);
    }

    /**
     * On each tap, the popup for that tab is built if needed and then passed, together with the
     * tab and titleLine, to changePopuwindowState.
     */
    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(context, filter1Listener, filter1List);
                }
                changePopuwindowState(filter1PopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(context, filter2Listener, filter2List);
                }
                changePopuwindowState(filter2PopuWindow, filter2, titleLine);
                break;
            case R.id.filter3:
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(context, filter3Listener, filter3List);
                }
                changePopuwindowState(filter3PopuWindow, filter3, titleLine);
                break;
            case R.id.filter4:
                if (filter4PopuWindow == null) {
                    filter4PopuWindow = new SelectPopuWindow(context, filter4Listener, filter4List);
                }
                changePopuwindowState(filter4PopuWindow, filter4, titleLine);
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes list directly, which works because the adapter was built on that same
        // list.
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(InheritorDetailsActivity.class)
                .launch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // setNoMoreData(false) allows load-more again after an earlier
        // finishLoadMoreWithNoMoreData.
        pageIndex = 0;
        if (isSearch) {
            getP().getListRequest(serchContent, sort, pageIndex);
        } else {
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectLevel, sort, pageIndex);
        }
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request is sent; for example, after pages 0 and 1 have
        // loaded, the next load-more asks for page 2.
        pageIndex = pageIndex + 1;
        if (isSearch) {
            getP().getListRequest(serchContent, sort, pageIndex);
        } else {
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectLevel, sort, pageIndex);
        }
    }

    /**
     * For example, page 0 with 3 items clears the list, adds 3 items and finishes load-more. An
     * empty page 2 while 20 items are listed marks the end of the data. A null bean changes
     * nothing.
     */
    public void loadListData(InheritorListBean listBean) {
        if (listBean != null) {
            int listSize = listBean.getList().size();
            // Page 0 replaces the list contents, so an empty page 0 leaves nothing listed.
            if (pageIndex == 0) {
                list.clear();
            }
            if (listSize > 0) {
                xloading.showContent();
                for (int i = 0; i < listSize; i++) {
                    list.add(listBean.getList().get(i));
                }
                refreshLayout.finishLoadMore();
            } else {
                // The empty view appears only when nothing is listed at all; otherwise the list
                // keeps its items and load-more is closed off.
                if (list.size() == 0) {
                    xloading.showEmpty();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            // Runs on every non-null result, so the refresh spinner stops whether the page was
            // empty or not.
            refreshLayout.finishRefresh();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Stops both indicators. A network error always shows the empty view, even when items are
     * listed; any other failure shows it only if the list is empty.
     */
    public void loadEmptyList(boolean isNetError) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (isNetError) {
            xloading.showEmpty();
        } else {
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }

    /**
     * Filter 1 sets selectVenue. Like the other three listeners, it resets to page 0, marks the
     * chosen key in the popup, dismisses it and sends a browse request.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            selectVenue = filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            // The listeners always send the browse form of the request; they are reachable only
            // from the filter bar, which search mode hides.
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectLevel, sort, pageIndex);
        }
    };
    /**
     * Filter 2 sets selectCategory.
     */
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            selectCategory = filter2List.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectLevel, sort, pageIndex);
        }
    };
    /**
     * Filter 3 sets the numeric level.
     */
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            selectLevel = Integer.parseInt(filter3List.get(position).get("key"));
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectLevel, sort, pageIndex);
        }
    };
    /**
     * Filter 4 sets selectArea.
     */
    BaseQuickAdapter.OnItemClickListener filter4Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter4PopuWindow.getAdapter().setSelectItem(filter4List.get(position).get("key"));
            selectArea = filter4List.get(position).get("key");
            filter4PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectLevel, sort, pageIndex);
        }
    };

    /**
     * Appends the server options after each "all" row: venues (key and value) go to filter 1,
     * types (id and value) to filter 2, and area nodes (id and name) to filter 4. The rows are
     * appended rather than replaced, so a second call would duplicate entries, and a null bean
     * adds nothing.
     */
    public void getFiltrateResult(ScreenBean bean) {
        if (bean != null) {
            List<ScreenBean.VenuesBean> venue = bean.getVenues();
            int size_one = venue.size();
            for (int i = 0; i < size_one; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", venue.get(i).getKey());
                map.put("value", venue.get(i).getValue());
                filter1List.add(map);
            }
            List<ScreenBean.TypesBean> Types = bean.getTypes();
            int size_type = Types.size();
            for (int i = 0; i < size_type; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", Types.get(i).getId());
                map.put("value", Types.get(i).getValue());
                filter2List.add(map);
            }
            // Only the node list directly under getAreas() is read, so each of those nodes becomes
            // one row in filter 4.
            List<ScreenBean.AreasBean.NodesBean> nodes = bean.getAreas().getNodes();
            int size = nodes.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", nodes.get(i).getId());
                map.put("value", nodes.get(i).getName());
                filter4List.add(map);
            }
        }
    }
}
