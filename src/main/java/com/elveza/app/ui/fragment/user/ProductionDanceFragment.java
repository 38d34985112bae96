/*
 * Shows a two-column staggered grid of works in one category. Tapping a work opens its details,
 * and each work's checkbox collects or uncollects it. Unlike the other lists here, pages start at
 * 0: refresh and onResume reset to 0 and load-more increments. initData only wires the views and
 * sends no request, so loading comes from onResume, refresh and load-more. On success the collect
 * flow updates the work's local flag and count; on failure or when logged out it restores the
 * checkbox from the bean.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VirtuosityAdapter;
import com.elveza.app.bean.AppreciateBean;
import com.elveza.app.ui.activity.production.ProductionDetailsActivity;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The published works of one category (art exchange; an empty category id = all, the "推荐" tab),
 * paged from /api/artswap/v1/app-getResourceList; a work opens ProductionDetailsActivity, its box
 * collects it (type 6). Follows AppreciateFragment.
 */
public class ProductionDanceFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Bundle key for the category id, written by newInstance and read in initData.
     */
    private static final String ID = "CATEGORYID";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * 0-based page number; 0 marks a first-page load that replaces the list.
     */
    private int pageIndex = 0;
    private String categoryId;
    private VirtuosityAdapter adapter;
    /**
     * Bound to the adapter and mutated in place by the callbacks and by the collect handler.
     */
    private List<AppreciateBean.ListBean> list;

    public static ProductionDanceFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString(ID, categoryId);
        ProductionDanceFragment fragment = new ProductionDanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_production;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryId = getArguments().getString(ID);
        list = new ArrayList<>();
        adapter = new VirtuosityAdapter(R.layout.fragment_virtuosity_list_item, list);
        // Two columns laid out vertically, with item heights free to differ.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerview.addItemDecoration(new DividerItemDecoration(context, -1, 10));
        recyclerview.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 0;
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
        AppreciateBean.ListBean bean = list.get(position);
        Router.newIntent(context)
                .putString("id", bean.getId())
                .putInt("type", bean.getSourceType())
                .to(ProductionDetailsActivity.class)
                .launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The clicked child view is cast straight to CheckBox, so the adapter's child-click views
        // must be CheckBoxes.
        final CheckBox checkBox = (CheckBox) view;
        final AppreciateBean.ListBean bean = list.get(position);
        // The box has already toggled by the time this runs. When logged out it is reset from the
        // bean, where 1 means collected, so the screen matches the stored state.
        if (!TokenManager.getInstance().isLogin()) {
            checkBox.setChecked(bean.getIsCollect() == 1);
            showNoLogin();
            return;
        }
        // The checkbox state is read only after the request succeeds, and that state tells whether
        // this was a collect or an uncollect.
        CommentRequest.postCollect(context, bean.getId(), 6, bean.getTitle(), "", bean.getCollectCount(), bean.getFrontCover(), success -> {
            if (success) {
                boolean on = checkBox.isChecked();
                bean.setIsCollect(on ? 1 : 0);
                // For example, count 5 with the box on gives 6, and with it off gives 4; count 0
                // with it off gives max(0, -1) = 0.
                bean.setCollectCount(Math.max(0, bean.getCollectCount() + (on ? 1 : -1)));
                // this.adapter is needed because the adapter parameter shadows the field.
                this.adapter.notifyData(list, position);
            } else {
                // On failure the box goes back to the bean's unchanged state, undoing the click's
                // toggle.
                checkBox.setChecked(bean.getIsCollect() == 1);
                showToast("收藏失败");
            }
        });
    }

    private void getListData() {
        JSONObject json = new JSONObject();
        try {
            // A null or empty categoryId leaves classification out of the request.
            if (!TextUtils.isEmpty(categoryId)) {
                json.put("classification", categoryId);
            }
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/app-getResourceList")
                .upJson(json.toString())
                .execute(AppreciateBean.class)
                .subscribe(new ProgressSubscriber<AppreciateBean>(context) {
                    @Override
                    public void onError(ApiException e) {
                        onComplete();
                        // A failed first page empties the list and shows the empty view. A failed
                        // later page ends load-more as having no more data, and pageIndex is not
                        // rolled back here.
                        if (pageIndex == 0) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            contentLayout.finishRefresh();
                            xloading.showEmpty();
                        } else {
                            contentLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onSuccess(AppreciateBean response) {
                        // For example, a refresh or resume (pageIndex 0) replaces the list, while
                        // page 2 appends after the rows of pages 0 and 1.
                        if (pageIndex == 0) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        if (response != null && response.getList() != null) {
                            list.addAll(response.getList());
                        }
                        // The view is decided from the whole list, so an empty later page still
                        // shows content when earlier rows exist.
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /** Reloads the first page on each return, so a work just published or collected shows. */
    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 0 makes onSuccess clear the list before adding, instead of appending the
        // first page to the rows already shown.
        pageIndex = 0;
        getListData();
    }
}
