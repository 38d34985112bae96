/*
 * Shows the user's feedback entries in a pull-to-refresh list, fetched by POST ten at a time.
 * initData builds the adapter over the shared list field and starts the first load. onRefresh
 * resets pageIndex to 1 and onLoadMore advances it, and both then call getListData. The success
 * callback clears the list only when pageIndex is 1 and appends otherwise, so pageIndex and list
 * together are the paging state every callback reads. After each response the loading view shows
 * either the content or the empty state, depending on whether the list is empty.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.FeedbackBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 我的反馈: the user's feedback, newest first, ten a page, with the answer when there is one.
 */
public class MyFeedBackActivity extends BaseActivity {
    /**
     * Indexed by the feedback type number from the server, so 0, 1 and 2 map to these labels.
     * convert shows an empty label for any other value.
     */
    private static final String[] TYPES = {"功能异常", "意见建议", "其他问题"};

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The page number starts at 1. onLoadMore increments it before the request, and onError rolls
     * it back if that request fails.
     */
    private int pageIndex = 1;
    /**
     * The activity owns this list and hands it to the adapter. It is changed in place and followed
     * by notifyDataSetChanged, never replaced, so the adapter keeps seeing the same instance.
     */
    private final List<FeedbackBean.Feedback> list = new ArrayList<>();
    private ListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("我的反馈");
        adapter = new ListAdapter(R.layout.activity_my_feedback_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // The activity itself is the listener, so pull-down goes to onRefresh and pull-up goes to
        // onLoadMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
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
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("pageIndex", pageIndex);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/admin-frontFeedbackList")
                .upJson(baseJsonObject.toString())
                .execute(FeedbackBean.class)
                .subscribe(new ProgressSubscriber<FeedbackBean>(activity) {
                    @Override
                    public void onSuccess(FeedbackBean bean) {
                        // A first page replaces the list and any later page is appended. Each
                        // branch finishes only the gesture that could have started it.
                        if (pageIndex == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (bean != null && bean.datas != null) {
                            list.addAll(bean.datas);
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
                        // This undoes the increment from onLoadMore so the next pull asks for the
                        // same page again. For example, a failed page 3 leaves pageIndex at 2,
                        // while page 1 is never lowered to 0.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Both finish calls are made because the error path doesn't know which
                        // gesture started the request. Rows already loaded stay visible, and the
                        // empty view appears only if nothing has loaded.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        }
                    }
                });
    }

    public class ListAdapter extends BaseQuickAdapter<FeedbackBean.Feedback, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<FeedbackBean.Feedback> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedbackBean.Feedback item) {
            int type = item.getFeedbackType();
            // The bounds check keeps an unknown or negative type from throwing. For example, type
            // 3 or -1 shows an empty string.
            helper.setText(R.id.type_tv, type >= 0 && type < TYPES.length ? TYPES[type] : "");
            helper.setText(R.id.time_tv, item.getCreateTime());
            helper.setText(R.id.content_tv, item.getFeedbackContent());
            // A null or empty reply shows a fixed placeholder; otherwise the reply text is shown
            // after a label.
            helper.setText(R.id.reply_tv, TextUtils.isEmpty(item.getReply()) ? "暂无回复" : "回复：" + item.getReply());
        }
    }
}
