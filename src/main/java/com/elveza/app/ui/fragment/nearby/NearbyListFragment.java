/*
 * Shows a paged list of nearby items of one kind, chosen by the type argument, with up to three
 * filter dropdowns and a sort sheet. Each filter pick, sort pick, refresh or load-more sends a
 * request through NearbyListPresent built from the shared fields selectfilter1–3, sort and
 * pageIndex. Results come back through loadData: a NearbyBean fills the list (replacing it on page
 * 1, appending otherwise), while ScreenBean and VenueTypeBean results add options to the filter
 * lists. The filter popups and the sort sheet are created on first tap, and tapping a row's
 * collect checkbox posts a collect change for that item.
 */
package com.elveza.app.ui.fragment.nearby;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.NearbyListAdapter;
import com.elveza.app.bean.NearbyBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.venue.VenueTypeBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.present.NearbyListPresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter callback through loadData and handles the collect checkbox through
 * onItemChildClick; it is also passed as the refresh/load-more listener and the row click
 * listener, so BaseListFragment must provide those interfaces.
 */
public class NearbyListFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener, PrensentInterface.Presenter {

    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String TYPE = "ARG_TYPE";

    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.driver1)
    View driver1;
    @BindView(R.id.driver2)
    View driver2;
    @BindView(R.id.title_line)
    LinearLayout titleLine;

    /**
     * The same list instance is handed to the adapter, so rows change only by mutating it and then
     * notifying the adapter; it must not be replaced after initRecyclerView.
     */
    private List<NearbyBean.nearby> list;
    private NearbyListAdapter adapter;
    private int mPage;
    private NearbyListPresent mPresent;
    /**
     * Selects the request method, filter labels, collect code and details screen; requests are
     * made for 1 to 4, while initFiltrate also knows 5.
     */
    private int type;

    //筛选
    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    private SelectPopuWindow filter3PopuWindow;
    private ArrayList<Map<String, String>> filter1List;
    private ArrayList<Map<String, String>> filter2List;
    private ArrayList<Map<String, String>> filter3List;
    /**
     * Pages start at 1; loadData treats page 1 as a fresh result that replaces the list, and any
     * other page as one to append.
     */
    private int pageIndex = 1;
    /**
     * "-" is also the key of the 全部 entry built in initFiltrate, so the starting state matches
     * picking that entry.
     */
    private String selectfilter1 = "-";
    private String selectfilter2 = "-";
    private String selectfilter3 = "-";
    /**
     * 10 is the starting sort; the sort sheet sets it to 10 or 11.
     */
    private int sort = 10;
    /**
     * Built on the first fab tap and reused afterwards.
     */
    private QMUIBottomSheet bottomSheet;

    /**
     * The fragment must be built here, because initData reads both values back from the arguments
     * and getArguments() would be null otherwise.
     */
    public static NearbyListFragment newInstance(int page, int type) {
        final Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        bundle.putInt(TYPE, type);
        final NearbyListFragment fragment = new NearbyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取到fragment的参数
        mPage = getArguments().getInt(PAGE);
        type = getArguments().getInt(TYPE);
        mPresent = new NearbyListPresent(context, this);
        // Runs after type is read, because the adapter is constructed with type.
        initRecyclerView();
        // Must run before any filter response reaches loadData, since those responses append to
        // the lists created here.
        initFiltrate();
        // Loads page 1 with the default filters and asks for this type's filter options; any type
        // outside 1–4 sends no request here.
        switch (type) {
            case 1:
                mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                // The response handled in loadData's final branch, which casts the entry to
                // VenueTypeBean and appends to filter1List.
                mPresent.getVenueType();
                break;
            case 2:
                mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                // Types 2, 3 and 4 pass a different fixed code to getFiltrate; the options
                // returned are added to filter1List and filter2List.
                mPresent.getFiltrate("1004");
                break;
            case 3:
                mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                mPresent.getFiltrate("3004");
                break;
            case 4:
                mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                mPresent.getFiltrate("1005");
                break;
        }
    }

    private void initRecyclerView() {
        list = new ArrayList<NearbyBean.nearby>();
        // Shares list with the fragment and receives type; the row layout is
        // activity_nearby_list_item for every type.
        adapter = new NearbyListAdapter(R.layout.activity_nearby_list_item, list, type);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // The fragment handles pull-to-refresh and load-more itself in onRefresh and onLoadMore
        // below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        // Row taps go to onItemClick, which opens a details screen; taps on child views such as
        // the collect checkbox go to onItemChildClick.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Builds the starting option lists for the three dropdowns and sets which filter labels and
     * dividers show for the current type.
     */
    private void initFiltrate() {
        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        //设置全部
        Map<String, String> map = new HashMap<>();
        // One map object is made here and added to filter2List, and for types 1–4 to filter1List
        // as well; nothing in this class changes it afterwards.
        map.put("key", "-");
        map.put("value", "全部");
        filter2List.add(map);

        switch (type) {
            case 1:
                // Type 1 shows only the first filter, so filter2 and filter3 and both dividers are
                // hidden.
                driver1.setVisibility(View.GONE);
                driver2.setVisibility(View.GONE);
                filter2.setVisibility(View.GONE);
                filter3.setVisibility(View.GONE);
                filter1.setText("场馆类型");
                filter1List.add(map);
                break;
            case 2:
                filter1List.add(map);
                driver1.setVisibility(View.VISIBLE);
                driver2.setVisibility(View.VISIBLE);
                filter2.setVisibility(View.VISIBLE);
                filter3.setVisibility(View.VISIBLE);
                filter1.setText("场馆");
                filter2.setText("类型");
                filter3.setText("容纳人数");
                break;
            case 3:
                filter1List.add(map);
                driver1.setVisibility(View.VISIBLE);
                driver2.setVisibility(View.VISIBLE);
                filter2.setVisibility(View.VISIBLE);
                filter3.setVisibility(View.VISIBLE);
                filter1.setText("场馆");
                filter2.setText("类型");
                filter3.setText("容纳人数");
                break;
            case 4:
                filter1List.add(map);
                driver1.setVisibility(View.VISIBLE);
                driver2.setVisibility(View.VISIBLE);
                filter2.setVisibility(View.VISIBLE);
                filter3.setVisibility(View.VISIBLE);
                filter1.setText("场馆");
                filter2.setText("类型");
                filter3.setText("活动状态");
                // Type 4's third filter has only the keys "0" and "1" and no "-" entry, so once
                // one is picked the popup offers no way back to "-".
                Map<String, String> filter3ItemMap1 = new HashMap<>();
                filter3ItemMap1.put("key", "0");
                filter3ItemMap1.put("value", "需要预定");
                Map<String, String> filter3ItemMap2 = new HashMap<>();
                filter3ItemMap2.put("key", "1");
                filter3ItemMap2.put("value", "直接前往");
                filter3List.add(filter3ItemMap1);
                filter3List.add(filter3ItemMap2);
                break;
            case 5:
                driver1.setVisibility(View.GONE);
                driver2.setVisibility(View.GONE);
                filter2.setVisibility(View.GONE);
                filter3.setVisibility(View.GONE);
                // Type 5 adds no option to filter1List.
                filter1.setText("景点类型");
                break;
        }

        // Types 2 and 3 share one list of capacity ranges, keyed "-" and then "1" to "5" in the
        // order shown.
        if (type == 2 || type == 3) {
            Map<String, String> filter3ItemMap0 = new HashMap<>();
            filter3ItemMap0.put("key", "-");
            filter3ItemMap0.put("value", "全部");
            Map<String, String> filter3ItemMap1 = new HashMap<>();
            filter3ItemMap1.put("key", "1");
            filter3ItemMap1.put("value", "0-5人");
            Map<String, String> filter3ItemMap2 = new HashMap<>();
            filter3ItemMap2.put("key", "2");
            filter3ItemMap2.put("value", "6-10人");
            Map<String, String> filter3ItemMap3 = new HashMap<>();
            filter3ItemMap3.put("key", "3");
            filter3ItemMap3.put("value", "11-20人");
            Map<String, String> filter3ItemMap4 = new HashMap<>();
            filter3ItemMap4.put("key", "4");
            filter3ItemMap4.put("value", "21-40人");
            Map<String, String> filter3ItemMap5 = new HashMap<>();
            filter3ItemMap5.put("key", "5");
            filter3ItemMap5.put("value", "40人以上");
            filter3List.add(filter3ItemMap0);
            filter3List.add(filter3ItemMap1);
            filter3List.add(filter3ItemMap2);
            filter3List.add(filter3ItemMap3);
            filter3List.add(filter3ItemMap4);
            filter3List.add(filter3ItemMap5);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Going back to page 1 makes loadData clear the old rows before adding the new ones.
        pageIndex = 1;
        switch (type) {
            case 1:
                mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                break;
            case 2:
                mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
            case 3:
                mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
            case 4:
                mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // The page counter is advanced before the request, so when the reply arrives loadData sees
        // a value above 1 and appends; for example, after the first page, load-more asks for page
        // 2.
        pageIndex++;
        switch (type) {
            case 1:
                mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                break;
            case 2:
                mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
            case 3:
                mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
            case 4:
                mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the collect checkbox is handled. By the time this runs the box has already toggled,
        // so isChecked() shows the state the user wants.
        if (view.getId() == R.id.collect_cbx) {
            final CheckBox checkBox = (CheckBox) view;
            if (TokenManager.getInstance().isLogin()) {
                // Each list type posts a different fixed collect code; for any other type the code
                // stays 0.
                int collectType = 0;
                switch (type) {
                    case 1:
                        collectType = 24;
                        break;
                    case 2:
                        collectType = 16;
                        break;
                    case 3:
                        collectType = 23;
                        break;
                    case 4:
                        collectType = 15;
                        break;
                }
                NearbyBean.nearby bean = list.get(position);
                // Uses the title, or the name when the title is empty, along with the current
                // collection count and cover. The result comes back through the callback, which
                // captures position, bean and checkBox.
                CommentRequest.postCollect(context, bean.getId(), collectType, TextUtils.isEmpty(bean.getTitle()) ? bean.getName() : bean.getTitle(), "", bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean success) {
                        if (success) {
                            // Changes the local count to match the box: with count 3, unchecking
                            // gives 2 and checking gives 4; unchecking at 0 leaves it at 0.
                            int num = bean.getCollectionCount();
                            if (!checkBox.isChecked()) {
                                bean.setIsCollect(0);
                                if(num>0)
                                bean.setCollectionCount(num - 1);
                            } else {
                                bean.setIsCollect(1);
                                bean.setCollectionCount(num + 1);
                            }
                            // Written with the outer class name because the adapter parameter of
                            // this method hides the field.
                            NearbyListFragment.this.adapter.notifyItem(position);
                        } else {
                            // On failure the box returns to the state it had before the tap.
                            checkBox.setChecked(!checkBox.isChecked());
                            showToast("收藏失败");
                        }
                    }
                });
            } else {
                // When logged out the tap is undone by forcing the box off, and a login prompt is
                // shown.
                checkBox.setChecked(false);
                showNoLogin();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the details screen for the tapped row, passing its id under "id"; for types
        // outside 1–4 only the base handling runs.
        super.onItemClick(adapter, view, position);
        switch (type) {
            case 1:
                Router.newIntent(context).putString("id", list.get(position).getId()).to(VenueDetailsActivity.class).launch();
                break;
            case 2:
                Router.newIntent(context).putString("id", list.get(position).getId()).to(SiteDetailsActivity.class).launch();
                break;
            case 3:
                Router.newIntent(context).putString("id", list.get(position).getId()).to(GalleryDetailsActivity.class).launch();
                break;
            case 4:
                Router.newIntent(context).putString("id", list.get(position).getId()).to(ActivityDetailsActivity.class).launch();
                break;
        }
    }

    //筛选1
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            // Saves the chosen key and marks it in the popup. Since pageIndex was reset above, the
            // request that follows replaces the list rather than appending.
            selectfilter1 = filter1List.get(position).get("key");
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            filter1PopuWindow.dismiss();
            switch (type) {
                case 1:
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    break;
                case 2:
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 3:
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 4:
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
            }

        }
    };

    //筛选2
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            // Same steps as filter 1, but for the second dropdown; selectfilter2 is sent only by
            // the type 2–4 requests.
            selectfilter2 = filter2List.get(position).get("key");
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            filter2PopuWindow.dismiss();
            switch (type) {
                case 1:
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    break;
                case 2:
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 3:
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 4:
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
            }
        }
    };

    //筛选3
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            // Same steps for the third dropdown; the key comes from the capacity list or the type
            // 4 list built in initFiltrate.
            selectfilter3 = filter3List.get(position).get("key");
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            filter3PopuWindow.dismiss();
            switch (type) {
                case 1:
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    break;
                case 2:
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 3:
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 4:
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
            }
        }
    };

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Each popup is created once, with the listener and the option list, on its first
                // tap; changePopuwindowState then gets the popup, its label and titleLine.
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
            case R.id.fab:
            {
                if(bottomSheet == null){
                  // Items 0 and 1 both set sort to 10 and item 2 sets it to 11. Any pick then
                  // resets to page 1 and reloads with the current filters.
                  bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(context)
                            .addItem("默认排序")
                            .addItem("距离从近到远")
                            .addItem("距离从远到近")
                            .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                @Override
                                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                    dialog.dismiss();
                                    switch (position) {
                                        case 0:
                                            sort = 10;
                                            break;
                                        case 1:
                                            sort = 10;
                                            break;
                                        case 2:
                                            sort = 11;
                                            break;
                                    }
                                    pageIndex = 1;
                                    switch (type) {
                                        case 1:
                                            mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                                            break;
                                        case 2:
                                            mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                                            break;
                                        case 3:
                                            mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                                            break;
                                        case 4:
                                            mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                                            break;
                                    }

                                }
                            }).build();
                }
                // Shows the sheet, whether it was just built or reused from an earlier tap.
                if(bottomSheet!= null){
                    bottomSheet.show();
                }
                break;
            }
        }
    }

    @Override
    public void loadData(Object entry) {
        // Stops whichever indicator matches pageIndex before anything else, so it ends even when
        // entry is null.
        finishRefreshAndLoad();
        if (entry == null) return;
        if (entry instanceof NearbyBean) {
            NearbyBean bean = (NearbyBean) entry;
            if (bean != null) {
                // Reads datas.size() without a null check, so a NearbyBean must always carry a
                // datas list.
                int size = bean.datas.size();
                // For page 1 the old rows are removed; for later pages the new rows are added
                // after them. For example, with 20 rows shown, page 2 with 10 items leaves 30.
                if (pageIndex == 1) {
                    list.clear();
                    contentLayout.finishRefresh();
                } else contentLayout.finishLoadMore();

                if (size > 0) {
                    xloading.showContent();
                    for (NearbyBean.nearby banner : bean.datas) {
                        list.add(banner);
                    }
                } else {
                    // An empty page shows the empty view only when no rows have built up; an empty
                    // later page leaves the current rows as they are.
                    if (list.size() == 0)
                        xloading.showEmpty();
                }
                // Runs for every NearbyBean, so clearing the list on an empty first page also
                // clears the screen.
                adapter.notifyDataSetChanged();
            } else {
                if (list.size() == 0)
                    xloading.showEmpty();
            }
        } else if (entry instanceof ScreenBean) {
            ScreenBean bean = (ScreenBean) entry;
            if (bean != null) {
                // Options are appended after what initFiltrate put in: for types 2–4, filter1List and
                // filter2List both start with the "全部" entry. Each ScreenBean result
                // appends again, so a repeated filter request would duplicate entries.
                List<ScreenBean.VenuesBean> venues = bean.getVenues();
                // Venues go into filter1List and types into filter2List; getVenues() and
                // getTypes() must not return null.
                int size1 = venues.size();
                for (int i = 0; i < size1; i++) {
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("key", venues.get(i).getKey());
                    map1.put("value", venues.get(i).getValue());
                    filter1List.add(map1);
                }
                List<ScreenBean.TypesBean> types = bean.getTypes();
                int size2 = types.size();
                for (int i = 0; i < size2; i++) {
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("key", types.get(i).getKey());
                    map1.put("value", types.get(i).getValue());
                    filter2List.add(map1);
                }
            }
        } else {
            // Any entry that is neither NearbyBean nor ScreenBean is cast here, so any other type
            // passed to loadData throws ClassCastException.
            VenueTypeBean bean = (VenueTypeBean) entry;
            if (bean != null) {
                List<VenueTypeBean.TypeBean> datas = bean.getList();
                if (datas != null) {
                    for (VenueTypeBean.TypeBean data : datas) {
                        Map<String, String> map1 = new HashMap<>();
                        // The node value becomes the key that filter1Listener stores in
                        // selectfilter1 and sends with getVenueRequest; the display name is the
                        // label.
                        map1.put("key", data.getNodeValue());
                        map1.put("value", data.getDisplayName());
                        filter1List.add(map1);
                    }
                }

            }

        }
    }

    /**
     * Uses the same pageIndex rule as loadData to decide which indicator to stop.
     */
    private void finishRefreshAndLoad() {
        if (pageIndex == 1) {
            contentLayout.finishRefresh();
        } else contentLayout.finishLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any refresh or load-more animation still running when the fragment pauses.
        finishRefreshAndLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls fitsSystemWindows(false) each time the fragment resumes.
        fitsSystemWindows(false);
    }

    @Override
    public int getLayoutId() {
        // The layout that holds the views bound above by their ids.
        return R.layout.fragment_nearby_list;
    }

}
