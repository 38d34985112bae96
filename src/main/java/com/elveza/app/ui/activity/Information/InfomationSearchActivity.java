/*
 * Searches news items by keyword and shows the results as a paged list, using the search and
 * result layouts inherited from SearchActivity. initData reads the "type" extra, starts loading
 * search history for tabName and sets the result layout. search checks the keyword, switches to
 * the result view, rebuilds the list and requests page one. Refresh and load-more reuse the stored
 * keyword, and the shared pageIndex tells the response callback whether to replace or append rows
 * and which indicator to stop. Tapping a row opens the detail screen with that item's id.
 */
package com.elveza.app.ui.activity.Information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfomationSearchActivity extends SearchActivity {

    private PRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private InfomationListAdapter adapter;
    private FloatingActionButton fab;
    private XLoadingView xloading;
    private QMUIBottomSheet bottomSheet;
    /**
     * Read from the "type" extra (0 if absent) and passed to the list adapter.
     */
    private int type;
    private String tabName = "infomation";
    /**
     * Same instance the adapter displays, so the response callback only appends to it and notifies
     * the adapter.
     */
    private List<InfomationBean.infomation> list;
    /**
     * A value of 1 marks a new search or a refresh, and the response then replaces the rows
     * instead of appending.
     */
    private int pageIndex = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        searchDao = new SearchDao(activity, tabName);
        thread.start();//启动获取数据库里的查询历史

        setResultView(R.layout.activity_infomation_list);
    }

    /**
     * Last accepted keyword. It stays "" until a non-empty search and is reused by refresh and
     * load-more.
     */
    private String content = "";

    @Override
    public void search(String content) {
        // Null and "" get the same toast and leave the current view as it is.
        if (content != null) {
            if (!"".equals(content)) {
                this.content = content;
                pageIndex = 1;
                searchLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                // Must run before getListData, because the response callback uses the list,
                // refresh layout, loading view and adapter created here.
                initResultRecyclerView();
                getListData(content);
            } else {
                showToast("请输入关键字搜索");
            }
        } else {
            showToast("请输入关键字搜索");
        }
    }

    private void initResultRecyclerView() {
        searchLayout.setVisibility(View.GONE);
        // A new list and adapter for each search, so rows from the previous keyword are not kept.
        list = new ArrayList<>();
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        if(!"".equals(content)) {
            searchContent.setText(content);
        }
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item, list, type);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // This activity gets the pull-to-refresh and load-more callbacks, which both call
        // getListData with the stored keyword.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getListData(content);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Raised before the request, e.g. after page 1 has loaded, the next load-more asks for
        // page 2.
        pageIndex++;
        getListData(content);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The position indexes the adapter's own list, so it matches the row that was tapped.
        Router.newIntent(activity).putString("id", list.get(position).id).to(InfomationDetailsActivity.class).launch();
    }

    private void getListData(String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", content);
            // A first search sends {"keyword": content, "PageIndex": 1, "PageSize": 10}. Each
            // load-more raises PageIndex by one.
            json.put("PageIndex", pageIndex);
            json.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfoList").upJson(json.toString()).execute(InfomationBean.class).subscribe(new ProgressSubscriber<InfomationBean>(activity) {
            @Override
            public void onSuccess(InfomationBean infomationBean) {
                if (infomationBean != null) {
                    int size = infomationBean.datas.size();
                    if (size > 0) {
                        xloading.showContent();
                        // Page one replaces the old rows, and only the refresh indicator needs
                        // stopping.
                        if (pageIndex == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        for (int i = 0; i < size; i++) {
                            list.add(infomationBean.datas.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page still stops the indicator. The empty view shows only when
                        // no rows are loaded, e.g. an empty page 3 keeps the 20 rows from pages 1
                        // and 2.
                        if (pageIndex == 1) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                        if (list.size() == 0)
                            xloading.showEmpty();
                    }
                } else {
                    if (pageIndex == 1) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                    if (list.size() == 0)
                        xloading.showEmpty();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set while the screen is in front and cleared again in onPause.
        fitsSystemWindows(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fitsSystemWindows(false);
    }
}
