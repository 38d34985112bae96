/*
 * Lists information items through the FeaturedpInfomationPresent presenter, in one of two modes:
 * search results for a non-empty search text argument, or a list filtered by venue. Requests go
 * out from initData, onRefresh, onLoadMore and the filter popup, each passing the 0-based
 * pageIndex. loadListData, loadEmptyList and getFiltrateResult are the public entry points that
 * deliver results into the fragment. These update the shared list, the loading view and the
 * refresh indicators. Venue options fill filter1List, which the drop-down popup on the filter
 * button is built from.
 */
package com.elveza.app.ui.fragment.featured;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.featured.InfomationDetailsActivity;
import com.elveza.app.ui.present.FeaturedpInfomationPresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfomationListFragment extends BaseListFragment<FeaturedpInfomationPresent> {
    /**
     * Argument key for the search text that switches the fragment into search mode.
     */
    private static final String RESULT = "result";
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.title_line)
    LinearLayout titleLine;

    private InfomationListAdapter adapter;
    /**
     * Filter options, each a map whose "key" is the venue id sent with requests and whose "value"
     * goes with it; filled by getFiltrateResult.
     */
    private ArrayList<Map<String, String>> filter1List;
    /**
     * Backing list shared with the adapter; onItemClick indexes it by adapter position.
     */
    private List<InfomationBean.infomation> list;

    private SelectPopuWindow filter1PopuWindow;

    /**
     * 0-based page; 0 tells loadListData to replace the list rather than append to it.
     */
    private int pageIndex = 0;
    private String serchContent;
    /**
     * Stays null until a filter item is chosen, so the first non-search request passes null.
     */
    private String venueId;
    private boolean isSearch = false;

    public static InfomationListFragment newInstance(String serchResult) {
        Bundle args = new Bundle();
        args.putString(RESULT, serchResult);
        InfomationListFragment fragment = new InfomationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        try {
            serchContent = getArguments().getString(RESULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Non-empty search text selects search mode and hides the filter bar.
        if (serchContent != null && !TextUtils.isEmpty(serchContent)) {
            isSearch = true;
            titleLine.setVisibility(View.GONE);
        }
        initRecyclerView();
        if (isSearch) {
            // Search mode sends the search text; otherwise the request carries the current venue
            // filter.
            getP().getListRequest(serchContent, 0, pageIndex);
        } else {
            getP().getListRequest(venueId, pageIndex);
        }
        // Filter options are requested in both modes.
        getP().getFiltrate();
    }

    private void initRecyclerView() {
        filter1List = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item, list, 5);

        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        //刷新加载数据的监听
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @OnClick({R.id.filter1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // The popup is created on first click from whatever filter1List holds at that
                // time.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(context, filter1Listener, filter1List);
                }
                if (filter1PopuWindow.isShowing()) {
                    filter1PopuWindow.dismiss();
                } else {
                    // Below API 24 the popup drops down under the title bar with a 20-pixel
                    // offset. From 24 on it is placed at an absolute screen position just under
                    // the clicked view: a view whose top is at y=300 with height 48 places the
                    // popup at y=348.
                    if (Build.VERSION.SDK_INT < 24) {
                        filter1PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        //7.0系统化以上使用这个方法
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter1PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, y + view.getHeight());
                    }
                }
                break;
            default:
                break;
        }
    }


    public void loadListData(InfomationBean bean) {
        if (bean != null) {
            int size = bean.list.size();
            if (size > 0) {
                // A non-empty first page replaces the old items, while later pages append to them.
                if (pageIndex == 0) {
                    list.clear();
                }
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    list.add(bean.list.get(i));
                }
                contentLayout.finishLoadMore();
            } else {
                // An empty page shows the empty view only if nothing is listed yet; otherwise it
                // marks the end of the data so load-more stops.
                if (list.size() == 0) {
                    xloading.showEmpty();
                } else {
                    contentLayout.finishLoadMoreWithNoMoreData();
                }
            }
            contentLayout.finishRefresh();
            adapter.notifyDataSetChanged();
        } else {
            // A null bean only switches to the empty view when there is nothing to show, and
            // leaves both indicators untouched.
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }

    public void loadEmptyList(boolean isError) {
        // Stops both indicators, since the caller may have come from either gesture.
        contentLayout.finishRefresh();
        contentLayout.finishLoadMore();
        if (isError) {
            // An error shows the empty view even over existing items; a non-error shows it only
            // when the list is empty.
            xloading.showEmpty();
        } else {
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 0;
        if (isSearch) {
            getP().getListRequest(serchContent, 0, pageIndex);
        } else {
            getP().getListRequest(venueId, pageIndex);
        }
        // Clears an earlier end-of-data mark so load-more works again after a refresh.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Next page in the same mode as the current list.
        pageIndex = pageIndex + 1;
        if (isSearch) {
            getP().getListRequest(serchContent, 0, pageIndex);
        } else {
            getP().getListRequest(venueId, pageIndex);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(context)
                .putString("id", list.get(position).id)
                .to(InfomationDetailsActivity.class)
                .launch();
    }

    /**
     * Chosen filter: marks the item selected, stores its venue id, clears the list and the
     * end-of-data mark, and requests page 0 for that venue, always through the venue request.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            venueId = filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            list.clear();
            adapter.notifyDataSetChanged();
            contentLayout.setNoMoreData(false);
            getP().getListRequest(venueId, pageIndex);
        }
    };

    /**
     * Appends one key/value map per venue, so a second call adds the options again; a null result
     * leaves filter1List unchanged.
     */
    public void getFiltrateResult(ScreenBean result) {
        if (result != null) {
            List<ScreenBean.VenuesBean> venues = result.getVenues();
            int size = venues.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> data = new HashMap<>();
                data.put("key", venues.get(i).getKey());
                data.put("value", venues.get(i).getValue());
                filter1List.add(data);
            }
        }
    }

    @Override
    public FeaturedpInfomationPresent newP() {
        return new FeaturedpInfomationPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }
}
