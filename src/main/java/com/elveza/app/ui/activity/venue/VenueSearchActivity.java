/*
 * Runs venue search on top of SearchActivity's search panel. initData sets a search-history store
 * keyed "venue", starts the parent's thread field and inflates a result layout with a refreshable
 * list. search() checks the keyword, switches from the search panel to the result panel and
 * fetches page 1. Refresh and load-more then repeat the stored keyword, with pageIndex reset or
 * advanced. Row taps open the venue details, and the like and collect check boxes post through
 * CommentRequest and patch their row once the server answers.
 */
package com.elveza.app.ui.activity.venue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueAdapter;
import com.elveza.app.bean.VenueListBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Venue search: the venue list (/api/venues/v1/app-frontVenueList) by keyword, 10 a page.
 */
public class VenueSearchActivity extends SearchActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private SmartRefreshLayout refreshLayout;
    private XLoadingView xloading;
    private List<VenueListBean.venue> list = new ArrayList<>();
    private VenueAdapter adapter;
    /**
     * The page number starts at 1, and any request with pageIndex 1 replaces the list.
     */
    private int pageIndex = 1;
    /**
     * This holds the last accepted keyword, so refresh and load-more repeat the same query.
     */
    private String content = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, "venue");
        thread.start();
        setResultView(R.layout.activity_venue_search_result);
        // These views are looked up inside resultLayout once setResultView has filled it with the
        // result layout.
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        xloading = resultLayout.findViewById(R.id.xloading);
        PRecyclerView recyclerView = resultLayout.findViewById(R.id.recyclerview);
        adapter = new VenueAdapter(R.layout.activity_venue_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void search(String searchText) {
        // Null or blank input stops here with a toast, leaving content and the current results
        // unchanged.
        if (searchText == null || "".equals(searchText.trim())) {
            showToast("请输入关键字搜索");
            return;
        }
        content = searchText;
        searchContent.setText(content);
        resultLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // A new keyword restarts at page 1, so the success callback clears the old results.
        pageIndex = 1;
        requestSearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        requestSearch();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        requestSearch();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.newIntent(activity).putString("id", list.get(position).id).to(VenueDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final VenueListBean.venue bean = list.get(position);
        // Both child views are check boxes. A CheckBox toggles itself before its click listener
        // runs, so isChecked() already shows the user's new choice.
        final CheckBox box = (CheckBox) view;
        if (!TokenManager.getInstance().isLogin()) {
            // A guest's box is forced back to unchecked before the login prompt is shown.
            box.setChecked(false);
            showNoLogin();
            return;
        }
        // Any child view other than the like box is treated as the collect box.
        final boolean like = view.getId() == R.id.like_tv;
        CommentRequest.GetCommentRequestResult result = new CommentRequest.GetCommentRequestResult() {
            @Override
            public void getResult(boolean isSuccess) {
                if (!isSuccess) {
                    // On failure the toggle is reverted, so the box matches the state before the
                    // tap.
                    box.setChecked(!box.isChecked());
                    showToast(like ? "点赞失败" : "收藏失败");
                    return;
                }
                // Worked example: with likeNo 5 and the box now checked, step is +1, so isLike
                // becomes 1 and likeNo becomes 6. Unchecking from a count of 0 would give -1,
                // which Math.max clamps to 0.
                int step = box.isChecked() ? 1 : -1;
                if (like) {
                    bean.isLike = box.isChecked() ? 1 : 0;
                    bean.likeNo = Math.max(0, bean.likeNo + step);
                } else {
                    bean.isCollection = box.isChecked() ? 1 : 0;
                    bean.collectionNo = Math.max(0, bean.collectionNo + step);
                }
                // This names the field explicitly, because inside this anonymous class the bare
                // name adapter would resolve to the method's parameter.
                VenueSearchActivity.this.adapter.notifyItemChanged(position);
            }
        };
        if (like) {
            CommentRequest.postLike(activity, bean.id, 24, result);
        } else {
            // Besides the id and type code, postCollect receives the venue's name, address,
            // current collect count and cover.
            CommentRequest.postCollect(activity, bean.id, 24, bean.name, bean.address, bean.collectionNo, bean.cover, result);
        }
    }

    private void requestSearch() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("keyword", content);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/app-frontVenueList")
                .upJson(json.toString())
                .execute(VenueListBean.class)
                .subscribe(new ProgressSubscriber<VenueListBean>(activity) {
                    @Override
                    public void onSuccess(VenueListBean data) {
                        // Both finish calls run whichever gesture started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        if (data != null && data.datas != null) {
                            list.addAll(data.datas);
                        }
                        adapter.notifyDataSetChanged();
                        if (list.size() > 0) {
                            xloading.showContent();
                        } else {
                            xloading.showEmpty();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failed load-more rolls the page back so the next pull asks for the
                        // same page; page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
