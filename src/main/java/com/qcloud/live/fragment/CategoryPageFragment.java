/*
 * Loads one tab's items page by page. initData wires the list to the subclass's adapter and
 * fetches page 1; pull-to-refresh resets to page 1, and load-more asks for the next page. Each
 * request posts categoryId, keyword, pageIndex and pageSize to the subclass's path, parses the
 * answer as its bean class and takes the rows out of it. Page 1 replaces the list, and later pages
 * append to it.
 */
package com.qcloud.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * One category tab of the live section (categoryId "" = all): a paged list (pageIndex from 1, 10 a
 * page) of the endpoint's items of that category, a search's items when a keyword is given.
 * Subclasses name the endpoint, the answer's class, its rows and the adapter.
 */
public abstract class CategoryPageFragment<B, T> extends BaseListFragment {
    /**
     * Argument keys read back by getListData; args writes all three.
     */
    static final String INDEX = "index";
    static final String CATEGORY_ID = "categoryId";
    static final String KEYWORD = "keyword";

    @BindView(R2.id.xloading)
    XLoadingView xloading;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerview)
    PRecyclerView recyclerview;

    /**
     * The same list the adapter shows, so changing it and then notifying the adapter redraws the
     * rows.
     */
    protected List<T> list;
    /**
     * Page of the request in flight or last loaded; load-more raises it before the request, and a
     * failed later page lowers it again.
     */
    private int pageIndex = 1;

    static Bundle args(int index, String categoryId, String keyword) {
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putString(CATEGORY_ID, categoryId);
        args.putString(KEYWORD, keyword);
        return args;
    }

    abstract String path();

    abstract Class<B> beanClass();

    /**
     * Must return the page's rows; they are appended to list as they are.
     */
    abstract List<T> rows(B bean);

    abstract BaseQuickAdapter<T, ?> newAdapter(List<T> list);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list must exist before newAdapter gets it, and the adapter must be set before the
        // first load, whose success notifies it.
        list = new ArrayList<>();
        BaseQuickAdapter<T, ?> adapter = newAdapter(list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        getListData();
    }

    private void getListData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            // getArguments must not be null, so this fragment needs the bundle built by args.
            object.put("categoryId", getArguments().getString(CATEGORY_ID, ""));
            object.put("keyword", getArguments().getString(KEYWORD, ""));
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(path())
                .upJson(object.toString())
                .execute(beanClass())
                .subscribe(new ProgressSubscriber<B>(context, false) {
                    @Override
                    public void onError(ApiException e) {
                        // These three codes end paging: no more data is offered, and on a first
                        // page the list is emptied so the empty view shows.
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                if (pageIndex == 1) {
                                    list.clear();
                                    recyclerview.getAdapter().notifyDataSetChanged();
                                }
                                if (list.isEmpty()) {
                                    xloading.showEmpty();
                                }
                                break;
                            default:
                                onComplete();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // Other errors undo the load-more step; for example, if page 3
                                // fails, pageIndex goes back to 2 and the next load-more asks for
                                // 3 again, while at page 1 the index stays 1.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(B bean) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A refresh or first load replaces the rows; for example, page 2 with 10
                        // rows after page 1's 10 rows gives 20.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        list.addAll(rows(bean));
                        recyclerview.getAdapter().notifyDataSetChanged();
                        // The empty view shows only when no rows are held after this page.
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                    }
                });
    }
}
