/*
 * Searches VR hall resources by title and lists the results with like and collect boxes. The
 * result list, adapter and view fields are created in search() rather than initData. The refresh,
 * load-more and click handlers read those fields, so they rely on search() having run first.
 * Paging starts at 0: page 0 replaces the list and higher pages append. A failed later page is
 * treated as the end of the data.
 */
package com.elveza.app.ui.activity.vr;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VRAdapter;
import com.elveza.app.bean.VRListBean;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search of the VR halls by title (the list's endpoint with a title key); a result opens the hall's
 * page, its boxes like or collect it (type 5).
 */
public class VRSearchActivity extends SearchActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private VRAdapter adapter;
    private List<VRListBean.bean> list;
    private XLoadingView xloading;
    private SmartRefreshLayout refreshLayout;
    /**
     * The first page is 0, and each first-page check in this class compares against 0.
     */
    private int pageIndex = 0;
    private String content = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, "vr");
        thread.start();
        setResultView(R.layout.activity_community_search);
        // Hides the floating button that the shared result layout contains.
        resultLayout.findViewById(R.id.floatingbtn).setVisibility(View.GONE);
    }

    @Override
    public void search(String content) {
        // Unlike the venue search, there is no blank check, so an empty string is sent as the
        // title.
        this.content = content;
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        xloading = resultLayout.findViewById(R.id.xloading);
        PRecyclerView recyclerView = resultLayout.findViewById(R.id.recyclerview);
        // Each search builds a new list and adapter, so results from an earlier keyword are
        // dropped rather than cleared.
        list = new ArrayList<>();
        adapter = new VRAdapter(R.layout.activity_vr_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        pageIndex = 0;
        requestSearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 0;
        requestSearch();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        pageIndex++;
        requestSearch();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(activity).putString("url", list.get(position).getUrl())
                .putString("title", list.get(position).getTitle()).to(LoadWebActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        VRListBean.bean bean = list.get(position);
        if (!TokenManager.getInstance().isLogin()) {
            // For a guest, inverting the box undoes the toggle the click just made, and then the
            // login prompt is shown.
            checkBox.setChecked(!checkBox.isChecked());
            showNoLogin();
            return;
        }
        // The lambda runs when the request answers, and reads checkBox.isChecked() at that time.
        CommentRequest.GetCommentRequestResult result = success -> {
            if (success) {
                boolean on = checkBox.isChecked();
                if (view.getId() == R.id.like_tv) {
                    bean.setIsLike(on ? 1 : 0);
                    // For example, a count of 3 with the box on becomes 4, while turning it off
                    // from 0 clamps to 0.
                    bean.setLikeCount(Math.max(0, bean.getLikeCount() + (on ? 1 : -1)));
                } else {
                    bean.setIsCollect(on ? 1 : 0);
                    bean.setCollectCount(Math.max(0, bean.getCollectCount() + (on ? 1 : -1)));
                }
                // Inside a lambda, this is the activity, so this.adapter is the field rather than
                // the parameter named adapter.
                this.adapter.notifyItemChanged(position);
            } else {
                checkBox.setChecked(!checkBox.isChecked());
                showToast(view.getId() == R.id.like_tv ? "点赞失败" : "收藏失败");
            }
        };
        if (view.getId() == R.id.like_tv) {
            CommentRequest.postLike(activity, bean.getId(), 5, result);
        } else {
            // Collect sends the title and cover, with an empty address and a count of 0.
            CommentRequest.postCollect(activity, bean.getId(), 5, bean.getTitle(), "", 0, bean.getFrontCover(), result);
        }
    }

    private void requestSearch() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 1);
            object.put("title", content);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getResourceList")
                .upJson(object.toString())
                .execute(VRListBean.class).subscribe(new ProgressSubscriber<VRListBean>(activity) {
            @Override
            public void onSuccess(VRListBean bean) {
                // Only a first-page response finishes the refresh gesture; later pages finish
                // load-more.
                if (pageIndex == 0) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (bean != null && bean.list != null) {
                    list.addAll(bean.list);
                }
                if (list.size() > 0) {
                    xloading.showContent();
                } else {
                    xloading.showEmpty();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                onComplete();
                // A failed first page clears the results and shows the empty view. A failed later
                // page calls finishLoadMoreWithNoMoreData, which in SmartRefreshLayout stops
                // further load-more until it is reset, and pageIndex is not rolled back.
                if (pageIndex == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    xloading.showEmpty();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }
}
