/*
 * Search screen for works, built on SearchActivity. A query arrives through search(), which swaps
 * the search panel for the result panel, rebuilds a two-column staggered grid and requests page 0.
 * requestSearch posts the query with type 2, the current pageIndex and a page size of 10. The
 * callback clears the list on page 0 and appends on later pages, switching the loading view
 * between content and empty. Pull-to-refresh resets pageIndex to 0 and load-more increments it,
 * both reusing the stored query, while tapping an item opens its details and tapping its checkbox
 * sends a like.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VirtuosityAdapter;
import com.elveza.app.bean.AppreciateBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtuositySearchActivity extends SearchActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private VirtuosityAdapter adapter;
    private List<AppreciateBean.ListBean> list;
    private XLoadingView xloading;
    private PRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private FloatingActionButton floatingbtn;
    private QMUIBottomSheet bottomSheet;
    private String tabName = "virtuosity";
    /**
     * Zero-based page number sent as PageIndex. The value 0 tells the callback to replace the
     * results instead of appending.
     */
    private int pageIndex = 0;
    /**
     * The last submitted query, reused by refresh and load-more.
     */
    private String content = "";
    /**
     * initResultRecyclerView runs on every search against the same RecyclerView, which keeps its
     * decorations. This flag adds the divider only once, so gaps do not grow with each search.
     */
    private boolean dividerAdded = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, tabName);
        thread.start();

        setResultView(R.layout.activity_community_search);
    }

    @Override
    public void search(String content) {
        this.content = content;
        // Reset before the request so its callback treats the response as page 0 and clears the
        // previous results.
        pageIndex = 0;
        initResultRecyclerView();
        requestSearch(content);
    }


    /**
     * 初始化RecyclerView
     */
    private void initResultRecyclerView() {
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        floatingbtn = resultLayout.findViewById(R.id.floatingbtn);
        // Each search replaces both list and adapter. The click handlers read the list field, so
        // they index the latest search's items.
        list = new ArrayList<>();
        adapter = new VirtuosityAdapter(R.layout.fragment_virtuosity_list_item, list);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        if (!dividerAdded) {
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, -1, 10));
            dividerAdded = true;
        }
        recyclerView.setAdapter(adapter);
        // Registers this activity for refresh and load-more, so onRefresh and onLoadMore below
        // drive paging.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 0;
        requestSearch(content);
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Incremented before the request. For example, after pages 0 and 1 have loaded, the next
        // load-more asks for PageIndex 2.
        pageIndex++;
        requestSearch(content);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position indexes list directly, which lines up with the adapter because the adapter was
        // built on this same list.
        Router.newIntent(activity).putString("id", list.get(position).getId())
                .putInt("type", list.get(position).getSourceType())
                .to(VirtuosityDetailsActivity.class).launch();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        CheckBox checkBox = (CheckBox) view;
        // The checkbox is unchecked immediately and is not changed by the like result.
        checkBox.setChecked(false);
        if (TokenManager.getInstance().isLogin()) {
            CommentRequest.postLike(activity, list.get(position).getId(), 12, new CommentRequest.GetCommentRequestResult() {
                @Override
                public void getResult(boolean isSuccess) {
                    // Only a failure is reported to the user; a success gives no feedback.
                    if (!isSuccess)
                        showToast("收藏失败");
                }
            });
        } else
            showNoLogin();
    }

    @Override
    public void onClick(View view) {
        // The sheet is built on the first click and reused on later clicks.
        if (bottomSheet == null) {
            bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                    .addItem("智能排序")
                    .addItem("最新发布")
                    .addItem("人气最高")
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        bottomSheet.show();
    }


    public void requestSearch(String content) {

        JSONObject object = new JSONObject();
        try {
            object.put("title", content);
            object.put("type", 2);
            // The capitalised keys PageIndex and PageSize are sent exactly as written, next to the
            // lowercase title and type.
            object.put("PageIndex", pageIndex);
            object.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/opusenjoy/v1/pcOrApp-getResourceList")
                .upJson(object.toString())
                .execute(AppreciateBean.class).subscribe(new ProgressSubscriber<AppreciateBean>(activity) {

            @Override
            public void onSuccess(AppreciateBean appreciateBean) {

                // pageIndex is read when the response arrives. Page 0 clears the old items and
                // ends the refresh spinner; any later page ends the load-more spinner.
                if (pageIndex == 0) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (appreciateBean != null) {
                    int len = appreciateBean.getList().size();
                    // A non-empty page shows the content view and appends its items. An empty page
                    // shows the empty view only when nothing is listed, so an empty later page
                    // keeps the earlier results on screen.
                    if (len > 0) {
                        xloading.showContent();
                        for (int i = 0; i < len; i++) {
                            list.add(appreciateBean.getList().get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else if (list.size() == 0) {
                        xloading.showEmpty();
                    }
                } else if (list.size() == 0)
                    xloading.showEmpty();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }
}
