/*
 * Pages through the bookcase API ten books at a time into one list that BookDetailsLikeAdapter
 * shows. initData loads page 1, pull-to-refresh goes back to page 1, and load more asks for the
 * next page. pageIndex is the only paging state: each response uses it to decide whether to
 * replace or extend the list. A failed later page rolls it back so the same page is retried.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.book.adapter.BookDetailsLikeAdapter;
import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** 我的书架: the books the user added, newest first; a tap opens the book. */
public class MyBookCaseActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;
    @BindView(R.id.stateview)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<BookListBean.DatasBean> list;
    private BookDetailsLikeAdapter adapter;
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.book_list_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("我的书架");
        list = new ArrayList<>();
        adapter = new BookDetailsLikeAdapter(R.layout.book_list_item, list, -1);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting before the request makes the response clear the list rather than append to it.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Incremented before the call, so the response handler already sees the page it asked for.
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
            // Unlike the search list, no keyword or kind is sent: only pageIndex and the fixed
            // page size of 10.
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/app-myBookcase").upJson(json.toString())
                .execute(BookListBean.class)
                .subscribe(new ProgressSubscriber<BookListBean>(activity) {
                    @Override
                    public void onSuccess(BookListBean bean) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Page 1 replaces everything and later pages are appended; for example,
                        // after pages 1 and 2 the list holds up to 20 books.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        if (bean != null && bean.getDatas() != null) {
                            list.addAll(bean.getDatas());
                        }
                        adapter.notifyDataSetChanged();
                        // Emptiness is judged on the whole list, so an empty extra page keeps the
                        // loaded books on screen.
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure page 1 stays at 1, while page 4 falls back to 3, so the next
                        // load more asks for 4 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Finishing both states here stops whichever of the header or footer
                        // started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
