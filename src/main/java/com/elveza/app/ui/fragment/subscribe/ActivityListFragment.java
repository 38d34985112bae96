/*
 * Shows a paged list of activities under a header strip of "like" items, with four popup filters
 * above it. The presenter is asked for the list, for the filter options and, at start, for other
 * data. It answers through loadHotList, loadListData and getFiltrateResult, which fill lists the
 * two adapters already hold and then notify them. Every list request sends the same shared state:
 * the four selected filter keys, sort and pageIndex. Choosing a filter or pulling to refresh
 * resets pageIndex to 1, load-more raises it, and loadListData reads it back to decide between
 * replacing and appending.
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
import com.elveza.app.adapter.SubscribeActivityAdapter;
import com.elveza.app.adapter.SubscribeLikeAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeActivityBean;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.present.SubscribeActivityPresent;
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
 * The fragment is the item-click listener for both adapters, the child-click listener for the
 * collect checkbox and the refresh/load-more listener, so every user action on the list comes back
 * into this class.
 */
public class ActivityListFragment extends BaseListFragment<SubscribeActivityPresent> implements BaseQuickAdapter.OnItemChildClickListener {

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

    @BindView(R.id.xloading)
    XLoadingView xloading;

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    /**
     * Not bound by view injection: it lives inside the inflated header view, so initRecyclerView
     * looks it up there.
     */
    PRecyclerView likeRecyclerView;
    private SubscribeLikeAdapter likeAdapter;
    private SubscribeActivityAdapter adapter;
    /**
     * Each entry maps "id", "title" and "cover" from a hot-list result; onItemClick reads its
     * "id".
     */
    private ArrayList<Map<String, String>> likeList;
    private List<SubscribeActivityBean.activity> list; //列表数据
    /**
     * Option lists for the four popups; each entry has a "key" sent with requests and a "value"
     * shown to the user, and each list starts with the shared "-"/全部 entry from initState.
     */
    private ArrayList<Map<String, String>> filter1List;
    private ArrayList<Map<String, String>> filter2List;
    private ArrayList<Map<String, String>> filter3List;
    private ArrayList<Map<String, String>> filter4List;
    /**
     * Created on first click in onViewClicked; the listeners below use them, which can only happen
     * once the popup exists.
     */
    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    private SelectPopuWindow filter3PopuWindow;
    private SelectPopuWindow filter4PopuWindow;
    /**
     * One-based page number sent with every list request; loadListData treats 1 as a fresh load.
     */
    private int pageIndex = 1;
    /**
     * "-" is the key of the 全部 entry, so each filter starts on that entry.
     */
    private String selectCategory = "-"; //选中的活动类型
    private String selectVenue = "-"; //选中的场馆
    private String selectArea = "-"; //选中的地区
    private String selectState = "-"; //选中的预定状态
    /**
     * Passed unchanged with every request; nothing in this class changes it.
     */
    private int sort = 0;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_list;
    }

    @Override
    public SubscribeActivityPresent newP() {
        return new SubscribeActivityPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initRecyclerView, because the adapters are handed these list objects and
        // later loads fill them in place.
        initState();
        initRecyclerView();
        getP().getListRequest();
        // Fetches page 1 with every filter still at "-".
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        getP().getFiltrate();
    }

    private void initRecyclerView() {
        // The header is inflated with a null parent and given to the main adapter below, so the
        // like strip scrolls together with the list.
        View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_list_like_head, null);
        likeRecyclerView = headerView.findViewById(R.id.like_recyclerview);
        likeAdapter = new SubscribeLikeAdapter(R.layout.fragment_subscribe_list_like_item, likeList);
        likeRecyclerView.addItemDecoration(new DividerItemDecoration(context));
        likeRecyclerView.horizontalLayoutManager(context);
        likeRecyclerView.setAdapter(likeAdapter);

        adapter = new SubscribeActivityAdapter(R.layout.fragment_activity_list_item, list);
        // The header takes adapter position 0, which is why onItemChildClick refreshes position +
        // 1.
        adapter.addHeaderView(headerView);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // Both adapters report item clicks to the same onItemClick, which tells them apart by
        // adapter type.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        likeAdapter.setOnItemClickListener(this);
    }

    private void initState() {
        likeList = new ArrayList<>();
        list = new ArrayList<>();
        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        filter4List = new ArrayList<>();

        // One map object is put first in all four filter lists; raw Map is used, so the generic
        // types are not checked here.
        Map m = new HashMap<String, String>();
        m.put("key", "-");
        m.put("value", "全部");
        filter1List.add(m);
        filter2List.add(m);
        filter4List.add(m);

        // The booking-state filter is fixed here with keys "0" and "1" and is never filled by
        // getFiltrateResult.
        Map m3 = new HashMap<String, String>();
        m3.put("key", "0");
        m3.put("value", "需要预定");
        Map m4 = new HashMap<String, String>();
        m4.put("key", "1");
        m4.put("value", "直接前往");
        filter3List.add(m);
        filter3List.add(m3);
        filter3List.add(m4);

    }

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4})
    public void onViewClicked(View view) {
        // Each popup is built once with its listener and option list, then reused;
        // changePopuwindowState gets the popup, the tapped label and titleLine.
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

    /**
     * 筛选1
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {

        // Stores the chosen key in the popup's adapter and in selectVenue, closes the popup, then
        // requests page 1 with all current keys.
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1; //点击筛选时让页码重置
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            selectVenue = filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };
    /**
     * 筛选2
     */
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {

        // Same steps as filter 1, but the key goes to selectCategory.
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1; //点击筛选时让页码重置
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            selectCategory = filter2List.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };
    /**
     * 筛选3
     */
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {

        // Same steps, with the key going to selectState ("-", "0" or "1").
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1; //点击筛选时让页码重置
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            selectState = filter3List.get(position).get("key");
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };
    /**
     * 筛选4
     */
    BaseQuickAdapter.OnItemClickListener filter4Listener = new BaseQuickAdapter.OnItemClickListener() {

        // Same steps, with the key going to selectArea.
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1; //点击筛选时让页码重置
            filter4PopuWindow.getAdapter().setSelectItem(filter4List.get(position).get("key"));
            selectArea = filter4List.get(position).get("key");
            filter4PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks from the header strip look up likeList; any other click uses position directly as
        // the index into list, and both open ActivityDetailsActivity with the item's id.
        if (adapter instanceof SubscribeLikeAdapter) {
            Router.newIntent(context).putString("id", likeList.get(position).get("id"))
                    .to(ActivityDetailsActivity.class).launch();
        } else {
            Router.newIntent(context).putString("id", list.get(position).getId()).to(ActivityDetailsActivity.class).launch();
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.collect_tv:
                // By now the checkbox has already flipped, so its checked state is the wanted
                // result: checked marks the bean as collected, unchecked as not collected.
                CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    SubscribeActivityBean.activity bean = list.get(position);
                    if (bean == null) return;
                    // The callback runs later with the request's success flag and uses the
                    // captured bean and checkBox.
                    CommentRequest.postCollect(context, bean.getId(), 15, bean.getTitle(), "", 0, bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean b) {
                            if (b) {
                                int collectionCount = bean.getCollectionCount();
                                // On success the count follows the checkbox: unchecking from 3
                                // gives 2, from 0 stays 0 since the decrement needs at least 1;
                                // checking from 3 gives 4.
                                if (!checkBox.isChecked()) {
                                    if (collectionCount >= 1)
                                        bean.setCollectionCount(collectionCount - 1);
                                    bean.setIsCollect(0);
                                } else {
                                    bean.setIsCollect(1);
                                    bean.setCollectionCount(collectionCount + 1);
                                }
                                // +1 skips the header row; the third activity, position 2, is
                                // adapter item 3.
                                ActivityListFragment.this.adapter.notifyItemChanged(position + 1);
                            } else {
                                showToast("收藏失败");
                                // On failure the checkbox is flipped back so it again matches the
                                // bean.
                                checkBox.setChecked(!checkBox.isChecked());
                            }
                        }
                    });

                } else {
                    // Without login the box is cleared rather than reverted, so it shows unchecked
                    // and the bean is not touched.
                    checkBox.setChecked(false);
                    showNoLogin();
                }
                break;
            default:
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes loadListData clear the list and finish the refresh rather
        // than the load-more.
        pageIndex = 1;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request and the response is appended; with two pages
        // loaded, the next call asks for page 3.
        pageIndex++;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
    }

    /**
     * Appends one map per returned item to likeList without clearing it first; a null bean does
     * nothing, an empty one still notifies.
     */
    public void loadHotList(SubscribeActivityBean bean) {
        if (bean != null) {
            int size = bean.datas.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("id", bean.datas.get(i).getId());
                    hashMap.put("title", bean.datas.get(i).getTitle());
                    hashMap.put("cover", bean.datas.get(i).getCover());
                    likeList.add(hashMap);
                }
            }
            likeAdapter.notifyDataSetChanged();
        }
    }

    public void loadListData(SubscribeActivityBean bean) {
        if (bean != null) {
            int size = bean.datas.size();
            // Page 1 replaces the list and closes the refresh indicator; later pages close the
            // load-more indicator and append. Page 2 returning 0 items leaves the 10 existing rows
            // shown, while page 1 returning 0 empties the list and shows the empty view.
            if (pageIndex == 1) {
                list.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (size > 0) {
                // Any page that brings items switches back to content, replacing an earlier empty
                // view.
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    list.add(bean.datas.get(i));
                }
            } else if (list.size() == 0) {
                xloading.showEmpty();
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Appends server options after each leading "-" entry: venues go to filter1List, types to
     * filter2List and area nodes to filter4List; filter3List keeps what initState set.
     */
    public void getFiltrateResult(ScreenBean bean) {
        if (bean != null) {

            List<ScreenBean.VenuesBean> venues = bean.getVenues();
            int len1 = venues.size();
            for (int i = 0; i < len1; i++) {
                Map m1 = new HashMap<String, String>();
                m1.put("key", venues.get(i).getKey());
                m1.put("value", venues.get(i).getValue());
                filter1List.add(m1);
            }

            List<ScreenBean.TypesBean> types = bean.getTypes();
            int len2 = types.size();
            for (int i = 0; i < len2; i++) {
                Map m2 = new HashMap<String, String>();
                m2.put("key", types.get(i).getKey());
                m2.put("value", types.get(i).getValue());
                filter2List.add(m2);
            }

            // Areas come one level deeper, from the nodes of getAreas(), with the node id as key
            // and its name as value.
            List<ScreenBean.AreasBean.NodesBean> areas = bean.getAreas().getNodes();
            int len3 = areas.size();
            for (int i = 0; i < len3; i++) {
                Map m3 = new HashMap<String, String>();
                m3.put("key", areas.get(i).getId());
                m3.put("value", areas.get(i).getName());
                filter4List.add(m3);
            }


        }

    }
}
