/*
 * Shows a paged list of comments about the teacher passed in as a Serializable argument. initData
 * reads the bean, binds a CommentAdapter to a list this fragment owns, registers the fragment for
 * pull-to-refresh and load-more, then fetches page 1. Refresh resets pageIndex to 1 and load-more
 * increments it before each call to getListData. The callback either replaces the list (page 1) or
 * appends to it, then switches the loading view between empty and content. A failed load-more
 * steps pageIndex back, so the same page is requested next time.
 */
package com.elveza.app.ui.fragment.train;

import android.os.Bundle;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.TeacherDetailsBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 评价: the reviews of the teacher (comments on the teacher, type 18), ten a page.
 */
public class TeacherEvaluateFragment extends BaseListFragment {
    /**
     * Bundle key under which newInstance stores the teacher and initData reads it back; both sides
     * must use this same key.
     */
    private static final String BEAN = "bean";

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    private TeacherDetailsBean bean;
    /**
     * 1-based number of the page last requested; onRefresh resets it, onLoadMore advances it and
     * onError undoes a load-more advance.
     */
    private int pageIndex = 1;
    /**
     * Shared with the adapter and only mutated in place, so the adapter always sees the rows added
     * by the callbacks.
     */
    private List<CommentBean.comment> list;
    private CommentAdapter adapter;

    public static TeacherEvaluateFragment newInstance(TeacherDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, bean);
        TeacherEvaluateFragment fragment = new TeacherEvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        bean = (TeacherDetailsBean) getArguments().getSerializable(BEAN);
        list = new ArrayList<>();
        adapter = new CommentAdapter(R.layout.comment_list_item, list, false, false);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // The fragment is its own listener, so pull-down and pull-up gestures arrive in onRefresh
        // and onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        getListData();
    }

    private void getListData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("objectId", bean.getId());
            // Fixed filter values sent with every page; only objectId and pageIndex vary between
            // requests.
            json.put("type", 18);
            json.put("selectType", 0);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(json.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(context) {
                    @Override
                    public void onSuccess(CommentBean comments) {
                        // Page 1 answers a refresh or the first load, so old rows are dropped
                        // first; any other page is appended. For example, after two load-mores
                        // pageIndex is 3 and page 3's rows follow the twenty already shown.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        // A null reply or null datas adds nothing, but the empty/content switch
                        // and the notify below still run.
                        if (comments != null && comments.datas != null) {
                            list.addAll(comments.datas);
                        }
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
                        // Rolls back the onLoadMore increment so the next pull-up retries that
                        // page: a failed page 3 leaves pageIndex at 2, and the next attempt asks
                        // for 3 again. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Both finish calls are made because the failed request may have come from
                        // either gesture.
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        // Only the empty state is forced; rows already on screen stay visible
                        // after an error.
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
