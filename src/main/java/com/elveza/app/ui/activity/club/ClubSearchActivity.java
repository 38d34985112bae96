/*
 * Shows club search results for a keyword that the inherited search screen submits, loading them
 * page by page from a POST endpoint into a refreshable list. A valid search switches from the
 * search layout to the result layout, rebuilds the list and adapter, and requests page 1. Refresh
 * and load-more resend the stored keyword with the page number reset or raised, and the success
 * handler either replaces or appends rows. Tapping a row opens the club's details, and the like
 * and collect boxes send a request and then update the row's counts. A button opens a sort sheet.
 */
package com.elveza.app.ui.activity.club;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.CheckBox;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.ClubListAdapter;
import com.elveza.app.bean.ClubListBean;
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
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ClubSearchActivity extends SearchActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private SmartRefreshLayout refreshLayout;
    private PRecyclerView recyclerView;
    private QMUIBottomSheet bottomSheet;
    private XLoadingView xloading;
    private FloatingActionButton floatingbtn;
    /**
     * Rows from every loaded page, in order; the adapter reads this same list, and each new search
     * replaces it with a new one.
     */
    private List<ClubListBean.club> list;
    private ClubListAdapter adapter;
    private String tabName = "club";
    /**
     * One-based page to request: 1 makes the response replace the list, and any higher value
     * appends to it.
     */
    private int pageIndex = 1;
    /**
     * Last searched keyword, which refresh and load-more send again.
     */
    private String content = "";
    /**
     * Sent as the "sort" field of every request.
     */
    private int sort = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, tabName);
        thread.start();
        setResultView(R.layout.activity_community_search);
    }

    @Override
    public void search(String searchText) {
        // A null or blank text such as "   " only shows the toast; any text with a non-space
        // character is stored and sent untrimmed.
        if (searchText != null) {
            if (!"".equals(searchText.trim())) {
                content = searchText;
                resultLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                // The list and adapter are rebuilt before the request, so rows from an earlier
                // keyword are gone before the new page arrives.
                initResultRecyclerView();
                // Set back to 1 so the success handler clears the list instead of appending to it.
                pageIndex = 1;
                requestSearch(content);
            } else {
                showToast("请输入关键字搜索");
            }
        } else {
            showToast("请输入关键字搜索");
        }
    }

    private void initResultRecyclerView() {
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        floatingbtn = resultLayout.findViewById(R.id.floatingbtn);
        if (!"".equals(content)) {
            searchContent.setText(content);
        }
        list = new ArrayList<>();
        adapter = new ClubListAdapter(R.layout.activity_club_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // The activity itself receives refresh and load-more events, which arrive at onRefresh and
        // onLoadMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        requestSearch(content);
        // The indicator is stopped as soon as the request is sent, and the success handler stops
        // it again when page 1 arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Raised before the request goes out; the error handler lowers it again if the page fails.
        pageIndex++;
        requestSearch(content);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The position indexes the same list the adapter shows, and the row's id is passed to the
        // details screen as the "id" extra.
        Router.newIntent(activity).putString("id", list.get(position).getId()).to(ClubDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ClubListBean.club bean = list.get(position);
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.like_tv:
                // A CheckBox toggles itself before its click is delivered, so isChecked here
                // already gives the state the user asked for.
                final CheckBox likeCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    final ClubListBean.club finalBean = bean;
                    CommentRequest.postLike(activity, bean.getId(), 14, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                // With a count of 5 and the box now checked, the row gets isLike 1
                                // and a count of 6; unchecked with a count of 0, the count stays 0
                                // and only isLike becomes 0.
                                int num = finalBean.getLikeCount();
                                if (!likeCheck.isChecked()) {
                                    if (num >= 1) {
                                        num = num - 1;
                                        finalBean.setLikeCount(num);
                                    }
                                    finalBean.setIsLike(0);
                                } else {
                                    finalBean.setIsLike(1);
                                    finalBean.setLikeCount(num + 1);
                                }
                                ClubSearchActivity.this.adapter.notifyItemChanged(position);
                            } else {
                                // On failure the toggle is undone, so the box shows the state it
                                // had before.
                                likeCheck.setChecked(!likeCheck.isChecked());
                                showToast("点赞失败");
                            }
                        }
                    });
                } else {
                    // Without a login the box is forced back to unchecked, so it never shows a
                    // like that was not sent.
                    likeCheck.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                final CheckBox collectCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // Besides the id, this request carries the title, venue name, current
                    // collection count and cover.
                    CommentRequest.postCollect(activity, bean.getId(), 14, bean.getTitle(), bean.getVenueName(),
                            bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // The collection count follows the same rule as likes: it
                                        // goes up by one when checked and down by one when
                                        // unchecked, but never below 0.
                                        int num = bean.getCollectionCount();
                                        if (!collectCheck.isChecked()) {
                                            if (num >= 1) {
                                                num = num - 1;
                                                bean.setCollectionCount(num);
                                            }
                                            bean.setIsCollect(0);
                                        } else {
                                            bean.setIsCollect(1);
                                            bean.setCollectionCount(num + 1);
                                        }
                                        ClubSearchActivity.this.adapter.notifyItemChanged(position);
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

    @Override
    public void onClick(View v) {
        // The sheet is built on the first click and then reused.
        if (bottomSheet == null) {
            bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                    .addItem("智能排序")
                    .addItem("最新发布")
                    .addItem("人气最高")
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                            // Picking any item only dismisses the sheet.
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        bottomSheet.show();
    }

    /**
     * Stores the keyword, then posts it with the current sort and page, asking for 10 rows per
     * page.
     */
    public void requestSearch(String con) {
        content = con;
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("keyword", con);
            object.put("sort", sort);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest post = HttpManager.post("/api/leagues/v1/pcOrApp-getLeaguePageList").upJson(object.toString());
        post.execute(ClubListBean.class).subscribe(new ProgressSubscriber<ClubListBean>(activity) {
            @Override
            public void onSuccess(ClubListBean data) {
                // Page 1 replaces the list, and any later page is appended to the rows already
                // shown.
                if (pageIndex == 1) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (data != null) {
                    int size = data.datas.size();
                    if (size > 0) {
                        xloading.showContent();
                        for (int i = 0; i < size; i++) {
                            list.add(data.datas.get(i));
                        }
                    } else {
                        // An empty later page leaves the earlier rows and the content view in
                        // place, and only an empty first page shows the empty view.
                        if (pageIndex == 1) {
                            xloading.showEmpty();
                        }
                    }
                } else {
                    if (pageIndex == 1) {
                        xloading.showEmpty();
                    }
                }
                // Called in every success case, so a cleared first page with no data also redraws
                // as empty.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                // Only a failed first page shows the empty view; a failed later page keeps the
                // loaded rows and steps the page back so it is requested again.
                if (pageIndex == 1) {
                    xloading.showEmpty();
                    refreshLayout.finishRefresh();
                } else {
                    pageIndex--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }
}
