/*
 * Shows a paged vertical list of gallery entries, topped by a horizontal strip of hot entries that
 * sits in the list as a header view. Four pop-up filters each set one criterion: venue, category,
 * headcount or area. Any filter change, pull-to-refresh or load-more sends a list request with all
 * criteria and the current page number. The public load methods then put the returned data into
 * the lists the adapters hold, and pageIndex decides whether a result replaces the list or is
 * appended to it. Tapping an item in either strip opens GalleryDetailsActivity with that item's
 * id, and the collect checkbox on a row toggles its collection state through CommentRequest.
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
import com.elveza.app.adapter.SubscribeGalleryAdapter;
import com.elveza.app.adapter.SubscribeLikeAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeGalleryBean;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.present.SubscribeGalleryPresent;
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

public class GalleryListFragment extends BaseListFragment<SubscribeGalleryPresent> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.title_line)
    LinearLayout titleLine;
    /**
     * Not bound by ButterKnife, because it lives in the header layout that initRecyclerView
     * inflates and assigns by hand.
     */
    PRecyclerView likeRecyclerView;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    private SubscribeLikeAdapter likeAdapter;
    private SubscribeGalleryAdapter adapter;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.filter4)
    DrawableTextView filter4;
    /**
     * Backing list of likeAdapter; each entry is a map with "id", "title" and "cover", filled by
     * loadHotList.
     */
    private ArrayList<Map<String, String>> likeList;
    /**
     * Each filter list holds maps with "key" (the value sent in requests) and "value" (the label
     * shown), and index 0 is the "全部" entry whose key is "-".
     */
    private ArrayList<Map<String, String>> filter1List;
    private ArrayList<Map<String, String>> filter2List;
    private ArrayList<Map<String, String>> filter3List;
    private ArrayList<Map<String, String>> filter4List;
    private List<SubscribeGalleryBean.gallery> list;
    /**
     * Page sent with list requests; 1 means the next result replaces the list, and higher values
     * mean it is appended.
     */
    private int pageIndex = 1;
    /**
     * "-" in any criterion matches the key of the "全部" entry, so it stands for no restriction.
     */
    private String selectCategory = "-";//类别
    private String selectVenue = "-";//场馆
    private String selectArea = "-";//地区
    private String selectPeople = "-";//人数
    /**
     * Passed in every list request; no shown code changes it from 0.
     */
    private int sort = 0;
    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    private SelectPopuWindow filter3PopuWindow;
    private SelectPopuWindow filter4PopuWindow;

    @Override
    public SubscribeGalleryPresent newP() {
        return new SubscribeGalleryPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initRecyclerView, because the adapters are built over list and likeList
        // and these must already exist.
        initState();
        initRecyclerView();
        // The call with no arguments is the one used for the hot-entry strip; the next call loads
        // page 1 of the main list with the default "-" criteria.
        getP().getListRequest();//订阅详情热门标签
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);//订阅详情列表数据
        getP().getFiltrate();//获取筛选列表
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_list_like_head, null);
        likeRecyclerView = (PRecyclerView) view.findViewById(R.id.like_recyclerview);
        // The adapter keeps a reference to likeList, so loadHotList only needs to add to that list
        // and notify.
        likeAdapter = new SubscribeLikeAdapter(R.layout.fragment_subscribe_list_like_item, likeList);
        likeRecyclerView.addItemDecoration(new DividerItemDecoration(context));
        likeRecyclerView.horizontalLayoutManager(context);
        likeRecyclerView.setAdapter(likeAdapter);

        adapter = new SubscribeGalleryAdapter(R.layout.fragment_gallery_list_item, list);
        // Because of this header, adapter positions in the main list are one higher than indexes
        // in list, as onItemChildClick accounts for.
        adapter.addHeaderView(view);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);

        // One listener covers both gestures: pulling down reaches onRefresh and scrolling to the
        // end reaches onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // Both adapters share one click handler, and onItemClick tells them apart by adapter type.
        likeAdapter.setOnItemClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void initState() {
        list = new ArrayList<>();
        likeList = new ArrayList<>();

        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        filter4List = new ArrayList<>();
        String none = "-";
        String noneString = "全部";

        //场馆
        Map<String, String> map = new HashMap<>();
        map.put("key", none);
        map.put("value", noneString);
        filter1List.add(map);
        //类型
        filter2List.add(map);
        //地址
        filter4List.add(map);
        //人数
        Map<String, String> map1 = new HashMap<>();
        map1.put("key", none);
        map1.put("value", noneString);

        Map<String, String> map2 = new HashMap<>();
        map2.put("key", "1");
        map2.put("value", "0-5人");
        Map<String, String> map3 = new HashMap<>();
        map3.put("key", "2");
        map3.put("value", "6-10人");
        Map<String, String> map4 = new HashMap<>();
        map4.put("key", "3");
        map4.put("value", "11-20人");
        Map<String, String> map5 = new HashMap<>();
        map5.put("key", "4");
        map5.put("value", "21-40人");
        Map<String, String> map6 = new HashMap<>();
        map6.put("key", "5");
        map6.put("value", "40人以上");
        // The headcount options are fixed here, with keys "1" to "5" after "-", and
        // getFiltrateResult never adds to this list.
        filter3List.add(map1);
        filter3List.add(map2);
        filter3List.add(map3);
        filter3List.add(map4);
        filter3List.add(map5);
        filter3List.add(map6);
    }

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Each pop-up is built once, on its first tap, and then reused, so it keeps its
                // selection highlight between openings.
                if (filter1PopuWindow == null)
                    filter1PopuWindow = new SelectPopuWindow(context, filter1Listener, filter1List);
                changePopuwindowState(filter1PopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null)
                    filter2PopuWindow = new SelectPopuWindow(context, filter2Listener, filter2List);
                changePopuwindowState(filter2PopuWindow, filter2, titleLine);
                break;
            case R.id.filter3:
                if (filter3PopuWindow == null)
                    filter3PopuWindow = new SelectPopuWindow(context, filter3Listener, filter3List);
                changePopuwindowState(filter3PopuWindow, filter3, titleLine);
                break;
            case R.id.filter4:
                if (filter4PopuWindow == null)
                    filter4PopuWindow = new SelectPopuWindow(context, filter4Listener, filter4List);
                changePopuwindowState(filter4PopuWindow, filter4, titleLine);
                break;
            default:
                break;
        }
    }

    //场馆
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Resetting to page 1 makes loadListData clear the old rows, so results from the old
            // filter are not mixed with the new ones.
            pageIndex = 1;
            // Highlights the chosen key in the pop-up before the request goes out; for example,
            // picking position 0 selects "-" and removes the venue restriction.
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            selectVenue = filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
        }
    };

    //类别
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

    //人数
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

    //地址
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

    /**
     * CheckBox的点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the collect control is handled; child clicks from any other view id are ignored.
        int i = view.getId();
        if (i == R.id.collect_tv) {
            // By the time this runs, the click has already toggled the checkbox, so isChecked() in
            // the callback is the state the user asked for.
            CheckBox checkBox = (CheckBox) view;
            if (TokenManager.getInstance().isLogin()) {
                // final so the asynchronous callback can update this same row object once the
                // request finishes.
                final SubscribeGalleryBean.gallery bean = list.get(position);
                if (bean == null) {
                    return;
                }
                CommentRequest.postCollect(context, bean.getId(), 23, bean.getTitle(), "", 0, bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            int count = bean.getCollectionCount();
                            // A checked box counts as a new collect, so the count goes up by one,
                            // for example from 4 to 5, and isCollect becomes 1.
                            if (checkBox.isChecked()) {
                                bean.setCollectionCount(count + 1);
                                bean.setIsCollect(1);
                            } else {
                                // The count never drops below zero; at zero the count is left as
                                // it is.
                                if (count >= 1) {
                                    bean.setCollectionCount(count - 1);
                                }
                                bean.setIsCollect(0);
                            }
                            //列表带有头部，位置需加1
                            GalleryListFragment.this.adapter.notifyItemChanged(position + 1);
                        } else {
                            // A failed request puts the box back to the state it had before the
                            // user toggled it.
                            checkBox.setChecked(!checkBox.isChecked());
                            showToast("收藏失败");
                        }
                    }
                });
            } else {
                // A guest cannot collect, so the toggle is undone before the login prompt is
                // shown.
                checkBox.setChecked(false);
                showNoLogin();
            }
        }
    }

    /**
     * RecyclerView的点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hot-strip items are maps and main-list items are beans, so the id is read differently
        // for each.
        if (adapter instanceof SubscribeLikeAdapter) {
            Router.newIntent(context).putString("id", likeList.get(position).get("id")).to(GalleryDetailsActivity.class).launch();
        } else {
            Router.newIntent(context).putString("id", list.get(position).getId()).to(GalleryDetailsActivity.class).launch();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
    }

    //加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request, so loadListData sees a value above 1 and appends the new page
        // instead of clearing the list.
        pageIndex++;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectPeople, sort, pageIndex);
    }

    /**
     * 订阅详情热门推荐
     *
     * @param subscribeGalleryBean
     */
    public void loadHotList(SubscribeGalleryBean subscribeGalleryBean) {
        // With a null result nothing changes and no notify is sent; with a result, its entries are
        // appended, not swapped in, so a second call adds them again.
        if (subscribeGalleryBean != null) {
            int size = subscribeGalleryBean.datas.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // Copies only id, title and cover from each bean into a map, which is the form
                    // likeList and onItemClick use.
                    Map<String, String> map = new HashMap<>();
                    map.put("id", subscribeGalleryBean.datas.get(i).getId());
                    map.put("title", subscribeGalleryBean.datas.get(i).getTitle());
                    map.put("cover", subscribeGalleryBean.datas.get(i).getCover());
                    likeList.add(map);
                }
            }
            likeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 订阅详情列表
     *
     * @param subscribeGalleryBean
     */
    public void loadListData(SubscribeGalleryBean subscribeGalleryBean) {
        if (subscribeGalleryBean != null) {
            int size = subscribeGalleryBean.datas.size();
            // Page 1 replaces the rows and ends the refresh animation; any later page ends the
            // load-more animation instead.
            if (pageIndex == 1) {
                list.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // For example, page 1 with 10 entries shows content and holds 10 rows; then page 2
            // with 0 entries leaves those 10 rows in place and does not switch to the empty view.
            if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    list.add(subscribeGalleryBean.datas.get(i));
                }
            } else {
                // The empty view shows only when no rows remain, as after a page-1 result with no
                // entries.
                if (list.size() == 0)
                    xloading.showEmpty();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取筛选列表数据
     *
     * @param screenBean
     */
    public void getFiltrateResult(ScreenBean screenBean) {
        if (screenBean != null) {
            // Options are appended after the "全部" entry at index 0, so a second call would add the
            // same options again.
            List<ScreenBean.VenuesBean> venues = screenBean.getVenues();
            int venues_size = venues.size();
            for (int i = 0; i < venues_size; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", venues.get(i).getKey());
                map.put("value", venues.get(i).getValue());
                filter1List.add(map);
            }

            List<ScreenBean.TypesBean> types = screenBean.getTypes();
            int types_size = types.size();
            for (int i = 0; i < types_size; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", types.get(i).getKey());
                map.put("value", types.get(i).getValue());
                filter2List.add(map);
            }

            // Areas are nested under getAreas() and give their id and name as the key and label,
            // unlike venues and types, which give key and value.
            List<ScreenBean.AreasBean.NodesBean> nodes = screenBean.getAreas().getNodes();
            int nodes_size = nodes.size();
            for (int i = 0; i < nodes_size; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", nodes.get(i).getId());
                map.put("value", nodes.get(i).getName());
                filter4List.add(map);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id that the @BindView fields and @OnClick use.
        return R.layout.fragment_gallery_list;
    }
}
