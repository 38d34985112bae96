/*
 * Lists recommended users ten at a time and lets each be followed from its row. initData wires the
 * adapter, the row and child-click listeners and the refresh layout, then loads page 1. Refresh
 * and load-more adjust pageIndex before calling getData, whose callbacks replace or append rows
 * depending on that page. A row tap opens the user's home page with the follow state taken from
 * the bean. The checkbox handler sends the follow request and afterwards either keeps the box's
 * state or restores it from the bean.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.FrendAdapter;
import com.elveza.app.bean.FrendBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import cn.droidlover.xdroidmvp.router.Router;

/**
 * 添加好友: the users recommended to follow (the friend search with no keyword), each followed
 * with its box; the search row opens FriendSearchActivity.
 */
public class AddFriendActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    /**
     * Shared with the adapter and changed in place; every click handler reads its bean from here
     * by position.
     */
    private final List<FrendBean.DatasBean> list = new ArrayList<>();
    private FrendAdapter adapter;
    /**
     * One-based page counter, changed before each getData call and read in its callbacks.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("添加好友");
        adapter = new FrendAdapter(R.layout.activity_my_fans_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // Row taps go to onItemClick; taps on views inside a row go to onItemChildClick.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
        getData();
    }

    @OnClick(R.id.search_layout)
    public void onViewClicked(View view) {
        Router.newIntent(activity).to(FriendSearchActivity.class).launch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FrendBean.DatasBean bean = list.get(position);
        // Any nonzero isAttent counts as already followed when the home page is opened.
        Router.newIntent(activity)
                .putString("id", bean.getId())
                .putBoolean("isAttention", bean.getIsAttent() != 0)
                .to(PersonHomeActivity.class)
                .launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only the follow checkbox is handled; other child clicks are ignored.
        if (view.getId() != R.id.attention_cbx) {
            return;
        }
        final CheckBox checkBox = (CheckBox) view;
        final FrendBean.DatasBean bean = list.get(position);
        // By the time this runs the box has already toggled. On success its new checked state is
        // written into the bean. On failure the box is reset from the unchanged bean, which undoes
        // the toggle.
        CommentRequest.postAttention(activity, bean.getId(), 0, new CommentRequest.GetCommentRequestResult() {
            @Override
            public void getResult(boolean isSucceed) {
                if (isSucceed) {
                    bean.setIsAttent(checkBox.isChecked() ? 1 : 0);
                } else {
                    checkBox.setChecked(bean.getIsAttent() != 0);
                    showToast("关注失败");
                }
            }
        });
    }

    private void getData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // An empty keyword asks the recommendation endpoint for unfiltered results, ten per
            // page.
            json.put("keyword", "");
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-friendRecommended")
                .upJson(json.toString())
                .execute(FrendBean.class)
                .subscribe(new ProgressSubscriber<FrendBean>(activity, false) {
                    @Override
                    public void onSuccess(FrendBean bean) {
                        // Page 1 replaces the rows and ends the refresh; later pages append and
                        // end the load-more, so page 2 adds users 11 to 20.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        // A null response or null datas adds nothing, but the list is still
                        // notified and checked for emptiness.
                        if (bean != null && bean.getDatas() != null) {
                            list.addAll(bean.getDatas());
                        }
                        adapter.notifyDataSetChanged();
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Only pages above 1 are stepped back, so a failed first load stays at
                        // page 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        // Existing rows are kept on failure, even on a failed refresh; the empty
                        // view appears only when nothing has loaded yet.
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
