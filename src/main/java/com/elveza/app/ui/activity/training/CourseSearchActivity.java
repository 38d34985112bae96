/*
 * Specialises the shared SearchActivity for courses. initData gives the history store the key
 * "course", starts the inherited thread and puts a refreshable result list into the result area.
 * search checks the keyword, switches from the history view to the results and asks for page 1.
 * Pull-to-refresh resets to page 1 and load-more increments pageIndex before calling
 * requestSearch. In the callback, pageIndex decides whether a response replaces the list or is
 * appended to it.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.TrainingListAdapter;
import com.elveza.app.bean.TrainingBean;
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
 * Course search: the courses whose title holds the keyword, ten a page; a row opens the course.
 */
public class CourseSearchActivity extends SearchActivity {

    private SmartRefreshLayout refreshLayout;
    private PRecyclerView recyclerView;
    private XLoadingView xloading;
    /**
     * Backing list given to the adapter by reference; it is changed in place and the adapter
     * notified, never swapped for a new list.
     */
    private List<TrainingBean.DatasBean> list;
    private TrainingListAdapter adapter;
    /**
     * One-based page number sent to the server; it is set before requestSearch so the callbacks
     * can tell a first page from an appended one.
     */
    private int pageIndex = 1;
    /**
     * Last accepted keyword; refresh and load-more reuse it, so they repeat the current search
     * rather than start a new one.
     */
    private String content = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, "course");
        thread.start();
        setResultView(R.layout.fragment_train_list);
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        list = new ArrayList<>();
        adapter = new TrainingListAdapter(R.layout.activity_training_list_item, list, false);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void search(String searchText) {
        // Blank or whitespace-only input is rejected before any field changes, so the previous
        // keyword and results stay as they were.
        if (searchText == null || searchText.trim().isEmpty()) {
            showToast("请输入关键字搜索");
            return;
        }
        content = searchText;
        searchContent.setText(content);
        resultLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // A new keyword always restarts at page 1 so the success callback clears the old results
        // instead of appending to them.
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
        // Incremented before the request; onError steps it back so a failed load-more asks for the
        // same page next time.
        pageIndex++;
        requestSearch();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.newIntent(activity).putString("id", list.get(position).getId()).to(TrainingDetailsActivity.class).launch();
    }

    private void requestSearch() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("keyword", content);
            object.put("PageIndex", pageIndex);
            object.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/courses/v1/pcOrApp-getPageCourseList")
                .upJson(object.toString())
                .execute(TrainingBean.class)
                .subscribe(new ProgressSubscriber<TrainingBean>(activity) {
                    @Override
                    public void onSuccess(TrainingBean data) {
                        // Page 1 replaces the list and ends the refresh animation; later pages
                        // append and end the load-more animation. With ten per page, page 3 adds
                        // results 21 to 30 after the 20 already shown.
                        if (pageIndex == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (data != null && data.getDatas() != null) {
                            list.addAll(data.getDatas());
                        }
                        // The empty view is chosen from the whole list, so a later page that
                        // returns nothing keeps the earlier results on screen.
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
                        // Both indicators are stopped because the failed call may have come from
                        // either gesture.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failed first page clears the results and shows the empty view; a
                        // failed later page keeps what is shown and steps pageIndex back, for
                        // example from 3 to 2, so the next load-more requests page 3 again.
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
