/*
 * Shows a paged, filterable list of clubs with a horizontal strip of hot clubs above it. initData
 * builds the filter option lists and both adapters, then asks the presenter for the hot list, page
 * 1 and the filter options; the presenter's answers come back through loadHotList, loadListData
 * and getFiltrateResult. Four filter popups, a sort sheet, pull-to-refresh and load-more each
 * update the shared selection fields and pageIndex, then call getListRequest again. Collect and
 * like taps post to the server and update the tapped row only when the post succeeds.
 */
package com.elveza.app.ui.activity.club;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.ClubListAdapter;
import com.elveza.app.bean.ClubListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.present.ClubListPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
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
 * Implements the child-click listener so the collect and like CheckBoxes inside each row report to
 * onItemChildClick.
 */
public class ClubListActivity extends BaseActivity<ClubListPresent> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.filter4)
    DrawableTextView filter4;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * 状态
     */
    private int pageIndex = 1;
    /**
     * "-" is the key of the "all" entry that initState puts first in every filter list, so the
     * first request goes out with no filter applied.
     */
    private String selectCategory = "-";
    private String selectVenue = "-";
    private String selectArea = "-";
    private String selectState = "-";
    private int sort = 0;//排序：0智能排序、2最新发布、7人气最高
    /**
     * Backing lists handed to the adapters in initRecyclerView; they are only filled and cleared
     * in place afterwards, so the adapters keep seeing the same objects.
     */
    private List<ClubListBean.club> list;
    private List<ClubListBean.club> headList;
    /**
     * 数据
     */
    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    private SelectPopuWindow filter3PopuWindow;
    private SelectPopuWindow filter4PopuWindow;
    /**
     * Option lists for the four popups; each entry is a map whose "key" is sent to the server and
     * whose "value" is shown, with the shared "all" entry always at index 0.
     */
    private ArrayList<Map<String, String>> filter1List;
    private ArrayList<Map<String, String>> filter2List;
    private ArrayList<Map<String, String>> filter3List;
    private ArrayList<Map<String, String>> filter4List;

    private QMUIBottomSheet bottomSheet;
    private ClubListAdapter adapter;
    private HeadAdapter headAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.addRightImageButton(R.drawable.icon_search, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity)
                        .to(ClubSearchActivity.class)
                        .launch();
            }
        });
        // Order matters: initState creates the lists that initRecyclerView gives to the adapters,
        // and both adapters must exist before any presenter response reaches loadHotList or
        // loadListData.
        initState();
        initRecyclerView();
        getP().getHotListRequest();
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        getP().getFiltrate();
    }

    private void initRecyclerView() {
        // The header is inflated with no parent and later added to the main adapter, where it
        // takes adapter position 0.
        View head = LayoutInflater.from(activity).inflate(R.layout.activity_club_list_head, null);
        RecyclerView headRecyclerView = (RecyclerView) head.findViewById(R.id.head_recyclerview);
        headRecyclerView.addItemDecoration(new DividerItemDecoration(activity));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecyclerView.setLayoutManager(manager);
        // headAdapter holds headList itself, so loadHotList's addAll followed by
        // notifyDataSetChanged is enough to show new items.
        headAdapter = new HeadAdapter(R.layout.activity_club_list_head_item, headList);
        headRecyclerView.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes headList directly, since the horizontal strip has no header of
                // its own.
                Router.newIntent(activity).putString("id", headList.get(position).getId()).to(ClubDetailsActivity.class).launch();
            }
        });
        adapter = new ClubListAdapter(R.layout.activity_club_list_item, list);
        // With the header at position 0, row i of list sits at adapter position i + 1; the
        // notifyItemChanged calls in onItemChildClick depend on this offset.
        adapter.addHeaderView(head);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // The activity itself receives onRefresh, onLoadMore and onItemClick, all overridden
        // below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void initState() {
        list = new ArrayList<>();
        headList = new ArrayList<>();
        list = new ArrayList<>();
        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        filter4List = new ArrayList<>();
        // The loop runs once, and its single map instance is added as index 0 of all four lists,
        // giving each an "all" option with key "-".
        for (int i = 0; i < 1; i++) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("key", "-");
            map1.put("value", "全部");
            filter1List.add(map1);
            filter2List.add(map1);
            filter4List.add(map1);
            filter3List.add(map1);
        }
        // The status filter has fixed options "1" (recruiting) and "2" (not recruiting);
        // getFiltrateResult adds nothing to filter3List.
        Map<String, String> map1 = new HashMap<>();
        map1.put("key", "1");
        map1.put("value", "正在招募");
        Map<String, String> map2 = new HashMap<>();
        map2.put("key", "2");
        map2.put("value", "暂不招募");
        filter3List.add(map1);
        filter3List.add(map2);
    }

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Each popup is created on its first tap over its option list and the same
                // instance is reused on later taps.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(activity, filter1Listener, filter1List);
                }
                changePopuwindowState(filter1PopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(activity, filter2Listener, filter2List);
                }
                changePopuwindowState(filter2PopuWindow, filter2, titleLine);
                break;
            case R.id.filter3:
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(activity, filter3Listener, filter3List);
                }
                changePopuwindowState(filter3PopuWindow, filter3, titleLine);
                break;
            case R.id.filter4:
                if (filter4PopuWindow == null) {
                    filter4PopuWindow = new SelectPopuWindow(activity, filter4Listener, filter4List);
                }
                changePopuwindowState(filter4PopuWindow, filter4, titleLine);
                break;
            case R.id.fab:
                if (bottomSheet == null) {
                    // The sheet is built once; the switch below turns the tapped item position
                    // into the sort code sent to the server.
                    bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                            .addItem("智能排序")
                            .addItem("最新发布")
                            .addItem("人气最高")
                            .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                @Override
                                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                    dialog.dismiss();
                                    switch (position) {
                                        case 0:
                                            sort = 0;
                                            break;
                                        case 1:
                                            sort = 2;
                                            break;
                                        case 2:
                                            sort = 7;
                                            break;
                                        case 3:
                                            sort = 10;
                                            break;
                                    }
                                    // A sort change restarts at page 1 so loadListData clears the
                                    // old rows instead of appending to them.
                                    pageIndex = 1;
                                    getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
                                }
                            })
                            .build();
                }
                bottomSheet.show();
                break;
        }
    }

    /**
     * Popups map to fields as follows: filter1 sets the venue, filter2 the category, filter3 the
     * recruiting state and filter4 the area; getListRequest takes them in the order category,
     * area, venue, state.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            // A new filter value starts a new query, so paging restarts and loadListData replaces
            // the rows.
            pageIndex = 1;
            // Tells the popup's adapter which key is now selected; the popup field is non-null
            // here because this listener only fires from that popup.
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(i).get("key"));
            selectVenue = filter1List.get(i).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            pageIndex = 1;
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(i).get("key"));
            selectCategory = filter2List.get(i).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            pageIndex = 1;
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(i).get("key"));
            selectState = filter3List.get(i).get("key");
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };
    BaseQuickAdapter.OnItemClickListener filter4Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            pageIndex = 1;
            filter4PopuWindow.getAdapter().setSelectItem(filter4List.get(i).get("key"));
            selectArea = filter4List.get(i).get("key");
            filter4PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
        }
    };

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Pull-to-refresh reloads the first page with the current filters and sort.
        pageIndex = 1;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Incremented before the request, so after page 1 is shown, load-more asks for page 2, and
        // loadListData then sees a page other than 1 and appends.
        pageIndex++;
        getP().getListRequest(selectCategory, selectArea, selectVenue, selectState, sort, pageIndex);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        super.onItemClick(adapter, view, i);
        // i is used directly as an index into list, the same indexing that onItemChildClick relies
        // on.
        Router.newIntent(activity).putString("id", list.get(i).getId()).to(ClubDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // A null row ends the handler without sending any request.
        final ClubListBean.club bean = list.get(position);
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.collect_tv:
                // A tap has already toggled the CheckBox, so its checked state is the state the
                // user asked for; the callback reads it again to decide the new count.
                final CheckBox collectCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // The club id, 14, title, venue name, current collect count and cover are
                    // passed through to the collect request.
                    CommentRequest.postCollect(activity, bean.getId(), 14, bean.getTitle(), bean.getVenueName(), bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean status) {
                            if (status) {
                                // The count follows the box: with 5 collects and the box now
                                // checked, the row becomes 6 with isCollect 1; unchecking
                                // decrements, but a count of 0 stays 0.
                                int collectCount = bean.getCollectionCount();
                                if (!collectCheck.isChecked()) {
                                    if (collectCount >= 1)
                                        bean.setCollectionCount(collectCount - 1);
                                    bean.setIsCollect(0);
                                } else {
                                    bean.setIsCollect(1);
                                    bean.setCollectionCount(collectCount + 1);
                                }
                                // Adding 1 skips the header, so the redrawn item is the tapped
                                // club rather than the row above it.
                                ClubListActivity.this.adapter.notifyItemChanged(position + 1);
                            } else {
                                // On a failed request the box goes back to its state before the
                                // click; on the not-logged-in path it is forced unchecked.
                                collectCheck.setChecked(!collectCheck.isChecked());
                                showToast("收藏失败");
                            }
                        }
                    });
                } else {
                    // Without login nothing is sent, and the box is forced back to unchecked
                    // before the login prompt.
                    collectCheck.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                final CheckBox likeCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // Like mirrors collect, sending only the club id and 14 through postLike.
                    CommentRequest.postLike(activity, bean.getId(), 14, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean status) {
                            if (status) {
                                // Same rule as collect: a checked box increments the like count
                                // and sets isLike 1, while an unchecked box decrements it but
                                // never below 0.
                                int likeCount = bean.getLikeCount();
                                if (!likeCheck.isChecked()) {
                                    if (likeCount >= 1)
                                        bean.setLikeCount(likeCount - 1);
                                    bean.setIsLike(0);
                                } else {
                                    bean.setIsLike(1);
                                    bean.setLikeCount(likeCount + 1);
                                }
                                ClubListActivity.this.adapter.notifyItemChanged(position + 1);
                            } else {
                                // A failed like request flips the box back to its state before the
                                // tap.
                                likeCheck.setChecked(!likeCheck.isChecked());
                                showToast("点赞失败");
                            }
                        }
                    });
                } else {
                    // Without login the like box is forced unchecked and no request is made.
                    likeCheck.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_list;
    }

    @Override
    public ClubListPresent newP() {
        return new ClubListPresent();
    }

    public void loadListData(ClubListBean clubListBean) {
        // Page 1 means a new query (first load, refresh, filter or sort change), so old rows are
        // dropped and the refresh indicator is closed; any other page closes the load-more
        // indicator instead.
        if (pageIndex == 1) {
            list.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (clubListBean != null) {
            int size = clubListBean.datas.size();
            // A non-empty page is appended after any rows already held, and the content view
            // replaces any empty view.
            if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    list.add(clubListBean.datas.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                // An empty or missing page shows the empty view only when no rows remain, so an
                // empty later page leaves the rows already loaded on screen.
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        } else {
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }

    /**
     * Appends the hot clubs to headList rather than replacing them; a null response is ignored.
     */
    public void loadHotList(ClubListBean clubListBean) {
        if (clubListBean == null) {
            return;
        }
        // This local list shadows the field of the same name and holds only the hot clubs from
        // this response.
        List<ClubListBean.club> list = clubListBean.datas;
        if (list != null) {
            headList.addAll(list);
            headAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each hot club card: title, establish time followed by the suffix 成立 ("established"),
     * and the cover image loaded into cover_img.
     */
    public class HeadAdapter extends BaseQuickAdapter<ClubListBean.club, BaseViewHolder> {
        public HeadAdapter(@LayoutRes int layoutResId, @Nullable List<ClubListBean.club> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClubListBean.club item) {
            helper.setText(R.id.title_tv, item.getTitle());
            helper.setText(R.id.time_tv, item.getEstablishTime() + "成立");
            GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
        }
    }

    /**
     * Appends server options after each list's "all" entry: venues go to filter1List, types to
     * filter2List and area nodes to filter4List, while filter3List keeps only its fixed entries.
     */
    public void getFiltrateResult(ScreenBean screenBean) {
        if (screenBean == null) {
            return;
        }
        List<ScreenBean.VenuesBean> list1 = screenBean.getVenues();
        int size1 = list1.size();
        for (int i = 0; i < size1; i++) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("key", list1.get(i).getKey());
            map1.put("value", list1.get(i).getValue());
            filter1List.add(map1);
        }
        List<ScreenBean.TypesBean> list2 = screenBean.getTypes();
        int size2 = list2.size();
        for (int i = 0; i < size2; i++) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("key", list2.get(i).getKey());
            map1.put("value", list2.get(i).getValue());
            filter2List.add(map1);
        }
        List<ScreenBean.AreasBean.NodesBean> list4 = screenBean.getAreas().getNodes();
        int size4 = list4.size();
        for (int i = 0; i < size4; i++) {
            Map<String, String> map1 = new HashMap<>();
            // Area nodes use their id as the key sent with requests and their name as the label
            // shown.
            map1.put("key", list4.get(i).getId());
            map1.put("value", list4.get(i).getName());
            filter4List.add(map1);
        }
    }

}
