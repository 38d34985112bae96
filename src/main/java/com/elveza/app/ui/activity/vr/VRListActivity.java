/*
 * Shows a paged VR item list with category and area filters, a search button, and like and collect
 * toggles on each row. initData seeds both filter lists with an "all" entry keyed "0" and builds
 * the adapter over the shared list. It then asks the presenter for page 0 and for the filter
 * options. Refresh, load-more and filter picks all request through pageIndex, sort, selectCategory
 * and selectArea. Results arrive through the public loadListData, loadEmptyList and
 * getFiltrateResult, where pageIndex decides whether a page replaces or extends the list. Like and
 * collect counts change only after the request reports success.
 */
package com.elveza.app.ui.activity.vr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VRAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.VRListBean;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.present.VRListPresent;
import com.elveza.commonlib.base.BaseActivity;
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

public class VRListActivity extends BaseActivity<VRListPresent> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.filter1)
    DrawableTextView filter1;//分类
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.title_line)
    LinearLayout titleLine;

    /**
     * Filter options as maps with "key" (the id sent in list requests) and "value" (the display
     * text); initFiltrate puts the "all" entry with key "0" first, and getFiltrateResult appends
     * server options after it.
     */
    private ArrayList<Map<String, String>> categoryList;
    private ArrayList<Map<String, String>> areaList;

    VRAdapter adapter;
    /**
     * Backing list handed to the adapter; click handlers index into it by adapter position, so it
     * is changed in place and never replaced.
     */
    private List<VRListBean.bean> list;

    /**
     * Zero-based page number; 0 makes the next non-empty response replace the list, any higher
     * value appends to it.
     */
    private int pageIndex = 0;
    private int sort = 1;
    /**
     * Filter keys sent with each list request; "0" matches the "all" entry in each filter list.
     */
    private String selectCategory = "0";
    private String selectArea = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_vr_list;
    }

    @Override
    public VRListPresent newP() {
        return new VRListPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
        ImageView imageView = toolbar.addRightImageButton(R.drawable.icon_search, 102);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(VRSearchActivity.class).launch();
            }
        });
        // The filter lists must exist before getFiltrateResult appends to them, and the adapter
        // and list before the first page arrives, so both setups run before the requests.
        initFiltrate();
        initRecyclerView();
        getP().getListRequest(sort, selectCategory, selectArea, pageIndex);
        getP().getFiltrate();
    }

    private void initFiltrate() {

        categoryList = new ArrayList<>();
        areaList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("key", "0");
        map.put("value", "全部");
        categoryList.add(map);

        Map<String, String> map1 = new HashMap<>();
        map1.put("key", "0");
        map1.put("value", "全部");
        areaList.add(map1);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new VRAdapter(R.layout.activity_vr_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);

        // The activity itself is the item, child and refresh/load-more listener, using the
        // handlers overridden below.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resetting to page 0 makes loadListData clear the old items before adding the fresh ones.
        pageIndex = 0;
        getP().getListRequest(sort, selectCategory, selectArea, pageIndex);
        refreshLayout.setNoMoreData(false);//上次加载更多的时候设置过noMore了，所以这里要重置一下
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Advances before requesting: after pages 0 and 1 have loaded, the next request asks for
        // page 2.
        pageIndex++;
        getP().getListRequest(sort, selectCategory, selectArea, pageIndex);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the tapped item's url in LoadWebActivity, passing its title along.
        Router.newIntent(activity).putString("url", list.get(position).getUrl()).putString("title", list.get(position).getTitle()).to(LoadWebActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final VRListBean.bean bean = list.get(position);
        if (bean == null) return;
        switch (view.getId()) {
            case R.id.like_tv:
                final CheckBox likeCheck = (CheckBox) view;
                // When this runs the CheckBox has already toggled, so its checked state is the
                // state the user is asking for.
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postLike(activity, bean.getId(), 5, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {
                                // The count is adjusted locally, not refetched: with 4 likes, a
                                // now-checked box gives 5 and isLike 1, an unchecked box gives 3
                                // and isLike 0; at a count of 0 an unchecked box leaves both count
                                // and isLike as they were.
                                int count = bean.getLikeCount();
                                if (!likeCheck.isChecked()) {//未赞状态
                                    if (count >= 1) {//这里应该不会出现等于负数情况
                                        count -= 1;
                                        bean.setLikeCount(count);
                                        bean.setIsLike(0);
                                    }
                                } else {
                                    count += 1;
                                    bean.setLikeCount(count);
                                    bean.setIsLike(1);
                                }
                                // Rebinds only this row so its view shows the bean's new count and
                                // flag.
                                VRListActivity.this.adapter.notifyItemChanged(position);
                            } else {
                                // Any failure undoes the toggle made by the tap, restoring the
                                // state the box had before it.
                                likeCheck.setChecked(!likeCheck.isChecked());
                                showToast("点赞失败");
                            }
                        }
                    });
                } else {
                    // Without a login the box is forced back to unchecked before the login prompt,
                    // undoing the tap.
                    likeCheck.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                final CheckBox collectCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // Same flow as liking, with the item's title and front cover passed to the
                    // collect request as well.
                    CommentRequest.postCollect(activity, bean.getId(), 5, bean.getTitle(), "", 0, bean.getFrontCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {
                                // Worked the same way as the like count: 2 collects become 3 when
                                // checked, 1 when unchecked, and 0 stays 0.
                                int count = bean.getCollectCount();
                                if (!collectCheck.isChecked()) {//未收藏状态
                                    if (count >= 1) {//这里应该不会出现等于负数情况
                                        count -= 1;
                                        bean.setCollectCount(count);
                                        bean.setIsCollect(0);
                                    }
                                } else {
                                    count += 1;
                                    bean.setCollectCount(count);
                                    bean.setIsCollect(1);
                                }
                                VRListActivity.this.adapter.notifyItemChanged(position);
                            } else {
                                collectCheck.setChecked(!collectCheck.isChecked());
                                showToast("收藏失败");
                            }
                        }
                    });
                } else {
                    collectCheck.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }


    @OnClick({R.id.filter1, R.id.filter2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Each popup is created on its first tap and reused on later taps, over the list
                // of options held by this activity.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(activity, filter1Listener, categoryList);
                }
                changePopuwindowState(filter1PopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(activity, filter2Listener, areaList);
                }
                changePopuwindowState(filter2PopuWindow, filter2, titleLine);
                break;
        }
    }

    private SelectPopuWindow filter1PopuWindow, filter2PopuWindow;
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A filter pick starts again at page 0 so the response replaces the current list.
            pageIndex = 0;
            // Marks the chosen key in the popup and stores it, so later refresh and load-more
            // requests keep using this filter.
            filter1PopuWindow.getAdapter().setSelectItem(categoryList.get(position).get("key"));
            selectCategory = categoryList.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, pageIndex);
        }
    };
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            // Same steps as the category filter, for the area list and selectArea.
            filter2PopuWindow.getAdapter().setSelectItem(areaList.get(position).get("key"));
            selectArea = areaList.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectCategory, selectArea, pageIndex);
        }
    };

    /**
     * With isEmpty true the empty view is shown outright; otherwise, if items are already listed,
     * paging has run out and load-more is ended with no more data, while an empty list still shows
     * the empty view.
     */
    public void loadEmptyList(boolean isEmpty) {
        if (isEmpty) {
            xloading.showEmpty();
        } else {
            if (list.size() > 0) {
                contentLayout.finishLoadMoreWithNoMoreData();
            } else {
                xloading.showEmpty();
            }
        }
    }

    /**
     * A null bean is ignored. A non-empty page shows the content, then for page 0 clears old items
     * and ends the refresh, or for later pages ends the load-more, before appending every item; an
     * empty page leaves the items and the refresh/load-more state as they were.
     */
    public void loadListData(VRListBean bean) {
        if (bean != null) {
            int size = bean.list.size();
            if (size > 0) {
                xloading.showContent();
                if (pageIndex == 0) {
                    list.clear();
                    contentLayout.finishRefresh();
                } else {
                    contentLayout.finishLoadMore();
                }
                for (int i = 0; i < size; i++) {
                    list.add(bean.list.get(i));
                }
            }
            // Redraws the whole list whenever a bean arrives, even when it held no items.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends server options after the "all" entries: each type gives its id as key and its value
     * as text, each area node its id and name.
     */
    public void getFiltrateResult(ScreenBean bean) {
        if (bean != null) {
            //场馆
            bean.getVenues().size();

            //分类
            List<ScreenBean.TypesBean> typesBeans = bean.getTypes();
            int typesSize = typesBeans.size();
            for (int i = 0; i < typesSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", typesBeans.get(i).getId());
                map.put("value", typesBeans.get(i).getValue());
                categoryList.add(map);
            }

            //区域
            List<ScreenBean.AreasBean.NodesBean> areasBeans = bean.getAreas().getNodes();
            int areasSize = areasBeans.size();
            for (int i = 0; i < areasSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", areasBeans.get(i).getId());
                map.put("value", areasBeans.get(i).getName());
                areaList.add(map);
            }
        }
    }

}
