/*
 * Specialises the shared SearchActivity for recruitment notices in the same way as the course
 * search, but with the history key "recruit" and the notice list adapter. search rejects blank
 * input, stores the keyword, switches from the history panel to the results and requests page 1.
 * Refresh resets pageIndex to 1 and load-more increments it, and both reuse the stored keyword.
 * requestSearch posts keyword, pageIndex and pageSize, and its callbacks use pageIndex to replace
 * or extend the list, or to roll back after a failure.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Recruitment notice search: the notices whose title holds the keyword, ten a page; a row opens
 * the notice.
 */
public class RecruitMessageSearchActivity extends SearchActivity {

    private SmartRefreshLayout refreshLayout;
    private PRecyclerView recyclerView;
    private XLoadingView xloading;
    /**
     * Mutated in place and shared with the adapter, which is notified after each change;
     * onItemClick reads row ids from it by position.
     */
    private List<InfomationBean.infomation> list;
    private InfomationListAdapter adapter;
    /**
     * Page counter, starting at 1, that decides in the callbacks between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Keyword of the current search, reused unchanged by refresh and load-more.
     */
    private String content = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, "recruit");
        thread.start();
        setResultView(R.layout.fragment_train_list);
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        list = new ArrayList<>();
        // Reuses the training list layout for the result area, with the notice adapter in mode 0
        // filling each row.
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item, list, 0);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void search(String searchText) {
        // Null, empty or whitespace-only text stops here with a toast, leaving the current results
        // untouched.
        if (searchText == null || searchText.trim().isEmpty()) {
            showToast("请输入关键字搜索");
            return;
        }
        content = searchText;
        searchContent.setText(content);
        resultLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // Every new keyword restarts at the first page so the old notices are cleared when the
        // response arrives.
        pageIndex = 1;
        requestSearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        requestSearch();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so the callback sees a page above 1 and appends; onError
        // undoes the increment.
        pageIndex++;
        requestSearch();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the shared list, which matches the adapter rows because both use the
        // same list.
        Router.newIntent(activity).putString("id", list.get(position).id).to(RecruitMessageDetailsActivity.class).launch();
    }

    private void requestSearch() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("keyword", content);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/trains/v1/pcOrApp-getRecruitStudentsList")
                .upJson(object.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(activity) {
                    @Override
                    public void onSuccess(InfomationBean data) {
                        // The first page clears the list and ends the refresh; any later page ends
                        // the load-more and is appended, so page 2 adds notices 11 to 20.
                        if (pageIndex == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // A null body or null datas adds nothing but still runs the empty-view
                        // check and the notify.
                        if (data != null && data.datas != null) {
                            list.addAll(data.datas);
                        }
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        // Both animations are ended since either gesture may have started this
                        // call.
                        refreshLayout.finishLoadMore();
                        // Only a failed first page clears the list; on a later page the shown
                        // notices stay and pageIndex is decremented so the same page is requested
                        // again.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            xloading.showEmpty();
                        } else {
                            pageIndex--;
                        }
                    }
                });
    }
}
