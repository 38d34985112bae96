/*
 * Builds on SearchActivity's search and result panes, filling the result pane with a
 * pull-to-refresh book list. Every keyword or page change runs getListData, which posts the
 * current content, bookType, isGood and pageIndex to the book list API. The refresh, load-more and
 * search paths share pageIndex and content, and whichever sets them last decides what the next
 * request asks for. Page 1 replaces the list, later pages append, and a failed later page rolls
 * pageIndex back.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.book.adapter.BookDetailsLikeAdapter;
import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds books by name or author. Opened from the mall's menu or "more" with a kind (extras
 * "bookType" 1 e-books / 2 audio / 3 video, "isGood"), it lists that kind at once and searches
 * within it.
 */
public class BookSearchActivity extends SearchActivity {
    private PRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private XLoadingView xloading;
    private BookDetailsLikeAdapter adapter;
    private List<BookListBean.DatasBean> list;
    private int bookType;
    private boolean isGood;
    private String content = "";
    private int pageIndex = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bookType = getIntent().getIntExtra("bookType", 0);
        isGood = getIntent().getBooleanExtra("isGood", false);
        searchDao = new SearchDao(activity, "book");
        thread.start();
        setResultView(R.layout.book_list_page);
        list = new ArrayList<>();
        refreshLayout = resultLayout.findViewById(R.id.refreshLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerView);
        xloading = resultLayout.findViewById(R.id.stateview);
        adapter = new BookDetailsLikeAdapter(R.layout.book_list_item, list, -1);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        // With a kind chosen (bookType nonzero or isGood set), the result pane opens at once with
        // an empty keyword, listing the whole kind.
        if (bookType != 0 || isGood) {
            String title = getIntent().getStringExtra("title");
            // A missing title leaves an empty hint rather than passing null.
            searchContent.setHint(title == null ? "" : title);
            showResults("");
        }
    }

    @Override
    public void search(String keyword) {
        // Blank or whitespace-only input sends no request; otherwise the trimmed keyword is
        // searched, so "  abc " becomes "abc".
        if (keyword == null || keyword.trim().isEmpty()) {
            showToast("请输入关键字搜索");
        } else {
            showResults(keyword.trim());
        }
    }

    private void showResults(String keyword) {
        content = keyword;
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Resetting to page 1 makes onSuccess clear the old results before adding the new
        // keyword's first page.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(activity)
                .putString("id", list.get(position).getId())
                .putInt("type", BookDetailsLikeAdapter.typeOf(list.get(position).getBookFormat()))
                .to(EBookDetailsActivity.class)
                .launch();
    }

    private void getListData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("keyword", content);
            json.put("bookType", bookType);
            // The API takes isGood as 1 or 0 rather than a boolean; bookType 0 is sent when no
            // kind was passed.
            json.put("isGood", isGood ? 1 : 0);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/app-appBookList").upJson(json.toString())
                .execute(BookListBean.class)
                .subscribe(new ProgressSubscriber<BookListBean>(activity) {
                    @Override
                    public void onSuccess(BookListBean bean) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Only page 1 clears the list; later pages append, so the adapter shows
                        // everything loaded so far.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        if (bean != null && bean.getDatas() != null) {
                            list.addAll(bean.getDatas());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view is chosen from the merged list, so a load-more page that
                        // returns nothing keeps the earlier results visible.
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed load-more undoes its increment, so the same page is asked for
                        // again next time. At page 3, load more moves to 4, fails, and returns to
                        // 3; page 1 never drops below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Both finish calls also run on error, so the refresh header and load-more
                        // footer stop spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
