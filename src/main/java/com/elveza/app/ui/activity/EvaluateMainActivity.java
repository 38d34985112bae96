/*
 * Shows the reviews of one item, which BaseCommentPresent fetches and hands back through
 * loadCommentData, ten per page. Refresh resets pageIndex to 1 and load-more raises it; the reply
 * then replaces the list for page 1 or appends to it otherwise. The count label starts as "暂无评价"
 * and takes the reply's total once a page with data arrives. The other CommentV callbacks are
 * empty because this screen only reads.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ratings of a bookable item (extra "id"): the reviews written on its orders, with their
 * stars, paged ten at a time.
 */
public class EvaluateMainActivity extends BaseActivity<BaseCommentPresent> implements CommentV {

    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;

    private final List<CommentBean.comment> list = new ArrayList<>();
    private CommentAdapter adapter;
    private String id;
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("评价");
        // The item id comes only from the intent and is reused unchanged for every page request.
        id = getIntent().getStringExtra("id");
        countTv.setVisibility(View.VISIBLE);
        countTv.setText("暂无评价");
        adapter = new CommentAdapter(R.layout.comment_list_item, list, false, true);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        load();
    }

    private void load() {
        // The second argument is an empty string, and COMMENT_TYPE[2] selects the kind of comments
        // requested; pageIndex is sent as it stands.
        getP().getComment(activity, id, "", pageIndex, Constants.COMMENT_TYPE[2]);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        load();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        load();
    }

    @Override
    public void loadCommentData(CommentBean bean) {
        // The indicators are stopped before the data checks, so they also stop when the reply is
        // empty.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the rows; any later page is appended.
        if (pageIndex == 1) {
            list.clear();
        }
        if (bean != null && bean.datas != null) {
            list.addAll(bean.datas);
            // The label shows the total from the reply, not the number of rows loaded; a reply
            // without data leaves the label's previous text.
            countTv.setText("共" + bean.total + "条评价");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {
    }

    @Override
    public void postLikeResult() {
    }

    @Override
    public void postCollectResult() {
    }

    @Override
    public void postAttentionResult() {
    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }
}
