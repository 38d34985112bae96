/*
 * Shows a paged list of cultural IP items, with a horizontal strip of hot items as a scrolling
 * header and four filter popups (venue, category, status, area) above it. The fragment asks the
 * presenter for data, and the presenter's results come back through loadHotList, loadListData and
 * getFiltrateResult. pageIndex and the four select* strings are shared by refresh, load-more and
 * the filter listeners, so every list request carries the current filters. Taps open
 * CultureDetailsActivity, and the collect checkbox posts a collect request and updates the item's
 * count in place. initState must run before initRecyclerView because both adapters are built on
 * the lists it creates.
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
import com.elveza.app.adapter.SubscribeCultureAdapter;
import com.elveza.app.adapter.SubscribeLikeAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeCultureBean;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.present.SubscribeCulturePresent;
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
 * 功能：文化IP列表
 */
public class CultureListFragment extends BaseListFragment<SubscribeCulturePresent> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Passed with the tapped filter view to changePopuwindowState for each of the four popups.
     */
    @BindView(R.id.title_line)
    LinearLayout titleLine;//筛选项
    @BindView(R.id.filter1)
    DrawableTextView filter1;//场馆
    @BindView(R.id.filter2)
    DrawableTextView filter2;//分类
    @BindView(R.id.filter3)
    DrawableTextView filter3;//状态
    @BindView(R.id.filter4)
    DrawableTextView filter4;//区域
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * Lives inside the header view inflated in initRecyclerView, so it is found there instead of
     * through view binding.
     */
    PRecyclerView likeRecyclerView;//文化IP热门列表
    /**
     * Each entry is a map with "id", "title" and "cover" keys filled by loadHotList; onItemClick
     * reads "id" from it.
     */
    private List<Map<String, String>> likeList;//文化IP热门列表
    private SubscribeLikeAdapter likeAdapter;//文化IP热门适配器
    /**
     * Holds only list items, not the header, so a data position here is one less than its adapter
     * position.
     */
    private List<SubscribeCultureBean.culture> list;//文化IP列表
    private SubscribeCultureAdapter adapter;//文化IP适配器
    /**
     * Starts at 1. Page 1 replaces the list in loadListData, and any higher page appends to it.
     */
    private int pageIndex = 1;//请求页数
    /**
     * "-" is the key of the "全部" entry that initState puts first in each filter list, so the
     * default requests all items.
     */
    private String selectCategory = "-";//当前选择分类
    private String selectVenue = "-";//当前选择场馆
    private String selectArea = "-";//当前选择区域
    private String selectState = "-";//当前选择状态
    /**
     * Sent unchanged in every list request. No code here assigns another value.
     */
    private int sort = 0;//默认排序

    /**
     * Each filter list holds maps with "key" (sent to the server) and "value" (shown in the
     * popup).
     */
    private ArrayList<Map<String, String>> filter1List;//场馆
    private SelectPopuWindow filter1PopuWindow;
    private ArrayList<Map<String, String>> filter2List;//分类
    private SelectPopuWindow filter2PopuWindow;
    private ArrayList<Map<String, String>> filter3List;//状态
    private SelectPopuWindow filter3PopuWindow;
    private ArrayList<Map<String, String>> filter4List;//区域
    private SelectPopuWindow filter4PopuWindow;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The lists must exist before the adapters are built on them, and both must exist before
        // any result can arrive.
        initState();
        initRecyclerView();

        // The no-argument request comes first, then page 1 with the default "-" filters.
        getP().getListRequest();

        getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);

        // Venue, category and area options come from the server and are appended after the "全部"
        // entries.
        getP().getFiltrate();//获取筛选列表信息
    }

    /**
     * 初始化RecyclerView,设置adapter
     */
    private void initRecyclerView() {
        // Inflated with a null parent because it is handed to the adapter as a header, not
        // attached directly.
        View likeView = LayoutInflater.from(context).inflate(R.layout.fragment_list_like_head, null);
        likeRecyclerView = likeView.findViewById(R.id.like_recyclerview);
        likeAdapter = new SubscribeLikeAdapter(R.layout.fragment_subscribe_list_like_item, likeList);
        likeRecyclerView.addItemDecoration(new DividerItemDecoration(context));
        likeRecyclerView.horizontalLayoutManager(context);
        likeRecyclerView.setAdapter(likeAdapter);

        adapter = new SubscribeCultureAdapter(R.layout.fragment_culture_list_item, list);
        // The header scrolls with the list and takes adapter position 0, which onItemChildClick
        // allows for.
        adapter.addHeaderView(likeView);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The same listener serves both adapters, and onItemClick uses the adapter's type to tell
        // them apart.
        adapter.setOnItemClickListener(this);
        likeAdapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * 初始化状态值
     */
    private void initState() {
        // Only initState creates these lists, and the adapters and load methods then add to and
        // clear the same instances.
        list = new ArrayList<>();
        likeList = new ArrayList<>();
        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        filter4List = new ArrayList<>();
        //场馆
        Map<String, String> filter1Stadium = new HashMap<>();
        // Key "-" matches the default select* values, so choosing "全部" resets that filter.
        filter1Stadium.put("key", "-");
        filter1Stadium.put("value", "全部");
        filter1List.add(filter1Stadium);
        //分类
        Map<String, String> filter2Category = new HashMap<>();
        filter2Category.put("key", "-");
        filter2Category.put("value", "全部");
        filter2List.add(filter2Category);
        //区域
        Map<String, String> filter4Area = new HashMap<>();
        filter4Area.put("key", "-");
        filter4Area.put("value", "全部");
        filter4List.add(filter4Area);
        //状态
        Map<String, String> filter3State1 = new HashMap<>();
        filter3State1.put("key", "-");
        filter3State1.put("value", "全部");
        Map<String, String> filter3State2 = new HashMap<>();
        // Status options are fixed here and are not extended by getFiltrateResult.
        filter3State2.put("key", "1");
        filter3State2.put("value", "志愿者服务");
        Map<String, String> filter3State3 = new HashMap<>();
        filter3State3.put("key", "2");
        filter3State3.put("value", "政府购买");
        filter3List.add(filter3State1);
        filter3List.add(filter3State2);
        filter3List.add(filter3State3);
    }

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //筛选项
            case R.id.filter1:
                // Each popup is built on first tap from its filter list and reused on later taps.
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
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hot-strip positions index likeList directly. Main-list positions index list.
        if (adapter instanceof SubscribeLikeAdapter) {
            Router.newIntent(context)
                    .putString("id", likeList.get(position).get("id"))
                    .to(CultureDetailsActivity.class)
                    .launch();
        } else {
            Router.newIntent(context)
                    .putString("id", list.get(position).getId())
                    .to(CultureDetailsActivity.class)
                    .launch();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the collect checkbox is handled. Other child views are ignored.
        if (view.getId() == R.id.collect_tv) {
            CheckBox checkBox = (CheckBox) view;
            // A guest's tap is undone by forcing the box unchecked and showing the login prompt in
            // the else branch.
            if (TokenManager.getInstance().isLogin()) {
                // The bean is captured here so the callback updates the same item even after the
                // request completes.
                SubscribeCultureBean.culture bean = list.get(position);
                if (bean == null) {
                    return;
                }
                CommentRequest.postCollect(context, bean.getId(), 22, bean.getTitle(), "", 0, bean.getCover(),
                        new CommentRequest.GetCommentRequestResult() {
                            @Override
                            public void getResult(boolean result) {
                                if (result) {
                                    // The box's state after the tap decides the direction: checked
                                    // adds one, unchecked subtracts one. For example, 5 becomes 6
                                    // on check or 4 on uncheck, and 0 stays 0 on uncheck.
                                    int count = bean.getCollectionCount();
                                    if (!checkBox.isChecked()) {
                                        if (count >= 1) {
                                            bean.setCollectionCount(count - 1);
                                        }
                                        bean.setIsCollection(0);
                                    } else {
                                        bean.setIsCollection(1);
                                        bean.setCollectionCount(count + 1);
                                    }
                                    //此处的+1是头部的位置占了一个
                                    CultureListFragment.this.adapter.notifyItemChanged(position + 1);
                                } else {
                                    // A failed request flips the box back to what it showed
                                    // before the tap.
                                    checkBox.setChecked(!checkBox.isChecked());
                                    showToast("收藏失败");
                                }
                            }
                        });
            } else {
                // The box already toggled on tap, so it is reset before the login prompt.
                checkBox.setChecked(false);
                showNoLogin();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 makes loadListData clear the list and finish the refresh animation.
        pageIndex = 1;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number goes up before the request, so loadListData sees a value above 1 and
        // appends. After page 1, the first load-more asks for page 2.
        pageIndex++;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
    }

    /**
     * Copies id, title and cover into likeList maps and redraws the strip. A null result leaves
     * the strip unchanged.
     */
    public void loadHotList(SubscribeCultureBean result) {
        if (result != null) {
            int len = result.datas.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", result.datas.get(i).getId());
                    map.put("title", result.datas.get(i).getTitle());
                    map.put("cover", result.datas.get(i).getCover());
                    likeList.add(map);
                }
            }
            likeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also ends the running refresh or load-more animation and switches the loading view between
     * content and empty.
     */
    public void loadListData(SubscribeCultureBean result) {
        if (result != null) {
            int len = result.datas.size();
            // Clearing happens before the results are added, so an empty page 1 leaves the list
            // empty and shows the empty view below.
            if (pageIndex == 1) {
                list.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // Any non-empty page shows content and appends its items in order.
            if (len > 0) {
                xloading.showContent();
                for (int i = 0; i < len; i++) {
                    list.add(result.datas.get(i));
                }
            } else {
                //用于没有数据的情况
                if (list.size() == 0) {
                    // An empty later page keeps the current content. For example, page 3 returning
                    // 0 items with 20 already shown leaves all 20 visible.
                    xloading.showEmpty();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    //筛选-场馆
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Any filter change restarts at page 1, so the new results replace the list instead of
            // being appended.
            pageIndex = 1;
            // The popup marks the chosen key, then the same key becomes the active venue filter.
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            selectVenue = filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            //获取列表
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };
    //筛选-分类
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Same flow as the venue listener, but the category filter is set.
            pageIndex = 1;
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            selectCategory = filter2List.get(position).get("key");
            filter2PopuWindow.dismiss();
            //获取列表
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };
    //筛选-状态
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Same flow, but the status filter is set from the three fixed options.
            pageIndex = 1;
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            selectState = filter3List.get(position).get("key");
            filter3PopuWindow.dismiss();
            //获取列表
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };
    //筛选-区域
    BaseQuickAdapter.OnItemClickListener filter4Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Same flow, but the area filter is set from the area ids added in getFiltrateResult.
            pageIndex = 1;
            filter4PopuWindow.getAdapter().setSelectItem(filter4List.get(position).get("key"));
            selectArea = filter4List.get(position).get("key");
            filter4PopuWindow.dismiss();
            //获取列表
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };

    //获取筛选项结果，追加到场馆、分类、区域筛选列表
    public void getFiltrateResult(ScreenBean bean) {
        // Appends server options after each "全部" entry. A null bean leaves only the defaults.
        if (bean != null) {
            //筛选场馆
            List<ScreenBean.VenuesBean> filter1List_result = bean.getVenues();
            // Venue keys and values are copied as given.
            for (int i = 0, len1 = filter1List_result.size(); i < len1; i++) {
                Map<String, String> filter1Map = new HashMap<>();
                filter1Map.put("key", filter1List_result.get(i).getKey());
                filter1Map.put("value", filter1List_result.get(i).getValue());
                filter1List.add(filter1Map);
            }
            //筛选分类
            List<ScreenBean.TypesBean> filter2List_result = bean.getTypes();
            // Category keys and values are copied as given.
            for (int i = 0, len2 = filter2List_result.size(); i < len2; i++) {
                Map<String, String> filter2Map = new HashMap<>();
                filter2Map.put("key", filter2List_result.get(i).getKey());
                filter2Map.put("value", filter2List_result.get(i).getValue());
                filter2List.add(filter2Map);
            }
            //筛选区域
            List<ScreenBean.AreasBean.NodesBean> filter4List_node = bean.getAreas().getNodes();
            // Area entries use the node's id as key and its name as the shown value.
            for (int i = 0, len4 = filter4List_node.size(); i < len4; i++) {
                Map<String, String> filter4Map = new HashMap<>();
                filter4Map.put("key", filter4List_node.get(i).getId());
                filter4Map.put("value", filter4List_node.get(i).getName());
                filter4List.add(filter4Map);
            }
        }
    }

    @Override
    public SubscribeCulturePresent newP() {
        // The presenter that makes the list, hot-list and filter requests for this fragment.
        return new SubscribeCulturePresent();
    }

    @Override
    public int getLayoutId() {
        // Layout holding the filter row, the refresh layout, the recycler view and the loading
        // view bound above.
        return R.layout.fragment_culture_list;
    }


}
