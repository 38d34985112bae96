/*
 * Shows a paged, pull-to-refresh list fetched from the my-attention endpoint ten items at a time.
 * A zero-based pageIndex tracks the page: refresh resets it, load-more advances it, and a failed
 * request rolls it back. A page 0 response replaces list, later pages append, and the loading view
 * switches to empty only when list ends up with no items. Likes go through two paths: OnCheck
 * updates the count and flag locally after the server replies, while a like-box child click leaves
 * the change to the adapter's setLikeSelect. Tapping an item opens TrailerDetailsActivity with its
 * id, using a shared-element transition on Lollipop and above.
 */
package com.qcloud.live.activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qcloud.live.adapter.AttentionListAdapter;
import com.qcloud.live.bean.TrailerListBean;
import com.qcloud.live.interfaces.IAttentionListOnCheckListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as its adapter's child-click and like-check listener, and through
 * setOnRefreshLoadMoreListener as the layout's refresh and load-more listener.
 */
public class AttentionListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, IAttentionListOnCheckListener {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    @BindView(R.id.content_layout)
    SmartRefreshLayout contentLayout;

    @BindView(R.id.xloading)
    XLoadingView xloading;


    private AttentionListAdapter adapter;

    /**
     * This is the zero-based page number sent with each request, and the response callbacks
     * compare it with 0 to decide between replacing and appending.
     */
    private int pageIndex = 0;

    private int mPage;

    /**
     * Holds the items currently shown, in server order across every page loaded so far.
     */
    private List<TrailerListBean.ListBean> list;
    private String typeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("关注的场馆动态");
        initRecyclerView();
        getListData(false);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        //带ITEM动画效果
        adapter = new AttentionListAdapter(R.layout.activity_attention_list_item, list);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);

        //事件实现
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnCheckedChangeListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh restarts from page 0 and is the only load that passes true as isShow to the
        // subscriber.
        pageIndex = 0;
        getListData(true);
        adapter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number advances before the request and is rolled back in onError if the request fails.
        pageIndex++;
        getListData(false);
    }

    @Override
    public void OnCheck(final boolean isCheck, final int position) {
        // The item is read before the login check, so position must be a valid index even when the
        // user is not logged in.
        final TrailerListBean.ListBean listBean = list.get(position);
        if (TokenManager.getInstance().isLogin()) {
            // The same postLike call is used for like and unlike, and isCheck, captured from the
            // adapter's callback, decides afterwards which way the local count moves. Example:
            // likeCount 3 with isCheck true becomes 4 and isLike 1; with isCheck false it becomes
            // 2 and isLike 0.
            CommentRequest.postLike(activity, listBean.getId(), 7, new CommentRequest.GetCommentRequestResult() {
                @Override
                public void getResult(boolean bResult) {
                    if (bResult) {
                        //请求成功
                        int likeCount = listBean.getLikeCount();
                        if (!isCheck) {
                            //取消点赞
                            listBean.setLikeCount(likeCount - 1);
                            listBean.setIsLike(0);
                        } else {
                            //点赞
                            listBean.setLikeCount(likeCount + 1);
                            listBean.setIsLike(1);
                        }
                        // notifyData receives the same list after the in-place edits; a failed
                        // request skips all of this and leaves the item as it was.
                        adapter.notifyData(list);
                    }
                }
            });
        } else {
            showNoLogin();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only the like box is handled; clicks on any other child view fall through the switch
        // with no effect.
        switch (view.getId()) {
            case R.id.like_cbx: //点赞
                CheckBox checkBox = (CheckBox) view;
                // The box is unchecked at once and, on success, setLikeSelect applies the like for
                // that position; on failure the box stays unchecked. Inside the callback the field
                // must be reached as AttentionListActivity.this.adapter because this method's
                // parameter named adapter hides it.
                checkBox.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postLike(activity, list.get(position).getId(), 7, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean bResult) {
                            if (bResult) {
                                //请求成功
                                AttentionListActivity.this.adapter.setLikeSelect(position);
                            }
                        }
                    });
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        super.onItemClick(adapter, view, position);
        ImageView iconImg = view.findViewById(R.id.cover_img);
        // On API 21 and above the cover image becomes a shared element named cover_img and the
        // detail screen is started for result with request code 1; older devices get a plain
        // launch with the same id extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, iconImg, "cover_img");
            Intent intent = new Intent(activity, TrailerDetailsActivity.class);
            intent.putExtra("id", list.get(position).getId());
            startActivityForResult(intent, 1, options.toBundle());
        } else {
            Router.newIntent(activity).putString("id", list.get(position).getId()).to(TrailerDetailsActivity.class).launch();
        }
    }

    private void getListData(final boolean isShow) {
        BaseJsonObject object = new BaseJsonObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // already put.
        try {
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/pcOrApp-getMyAttention")
                .upJson(object.toString())
                .execute(TrailerListBean.class)
                .subscribe(new ProgressSubscriber<TrailerListBean>(activity, isShow) {
                    @Override
                    public void onError(ApiException e) {
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                // These codes are treated as the end of the data. Page 0 clears the
                                // old items, and the empty view appears only if the list is then empty.
                                contentLayout.finishRefresh();
                                if (pageIndex == 0) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                contentLayout.finishLoadMoreWithNoMoreData();
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                                break;
                            // Any other error code only stops both indicators and keeps the
                            // current items and view state unchanged.
                            default:
                                onComplete();
                                contentLayout.finishRefresh();
                                contentLayout.finishLoadMore();
                                break;
                        }
                        // Rollback example: load-more moves pageIndex from 2 to 3, the request
                        // fails, and it returns to 2 so the next load-more asks for page 3 again;
                        // a failed page 0 stays at 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onSuccess(TrailerListBean beanList) {
                        // Both indicators are finished on every success, before the body is
                        // inspected.
                        contentLayout.finishLoadMore();
                        contentLayout.finishRefresh();
                        if (beanList != null) {
                            int size = beanList.getList().size();
                            if (size > 0) {
                                xloading.showContent();
                                // Page 0 replaces the list and later pages append. An empty later
                                // page leaves the existing items in place.
                                if (pageIndex == 0) {
                                    list.clear();
                                }
                                for (int i = 0; i < size; i++) {
                                    list.add(beanList.getList().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page 0 means the list now has nothing, so old items are
                                // dropped and the empty view follows.
                                if (pageIndex == 0) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            // A null body keeps whatever is already shown and falls back to the
                            // empty view only when there is nothing.
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });
    }
}
