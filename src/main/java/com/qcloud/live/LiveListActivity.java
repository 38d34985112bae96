/*
 * Builds one scrolling screen of four sections on a vlayout DelegateAdapter. Each section is a
 * header row followed by a content adapter over liveData, myAttentionData, trailerData and
 * videoList, in that order. initData creates the four lists, wires the adapters to them, then
 * fetches the page data from a single endpoint. Each successful response clears and refills those
 * same list objects and notifies every content adapter, and pull-to-refresh repeats the fetch.
 * Header and item clicks route to other screens through the listener fields, and collect-box taps
 * in the video section come back to onCollectCheck, which posts the change and updates the item's
 * flag and count locally.
 */
package com.qcloud.live;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qcloud.live.activity.AttentionListActivity;
import com.qcloud.live.activity.LiveActivity;
import com.qcloud.live.activity.TrailerActivity;
import com.qcloud.live.activity.TrailerDetailsActivity;
import com.qcloud.live.activity.VideoActivity;
import com.qcloud.live.activity.VideoDetailsActivity;
import com.qcloud.live.adapter.HomeAttentionAdapter;
import com.qcloud.live.adapter.HomeLiveAdapter;
import com.qcloud.live.adapter.HomePredictionAdapter;
import com.qcloud.live.adapter.HomeVideoAdapter;
import com.qcloud.live.adapter.ListMoreAdapter;
import com.qcloud.live.bean.LiveHomeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route(path = "/live/list")
public class LiveListActivity extends BaseActivity implements HomeVideoAdapter.OnCollectCheckListener {

    /**
     * 更多直播
     */
    private MyItemClickListener MoreLiveClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Router.newIntent(activity).to(LiveActivity.class).launch();
        }
    };

    /**
     * 关注列表
     */
    private MyItemClickListener AttentionClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Both the attention header and the attention adapter's items use this listener, so
            // either path checks login first and shows the login prompt instead of opening the
            // list.
            if (TokenManager.getInstance().isLogin()) {
                Router.newIntent(activity).to(AttentionListActivity.class).launch();
            } else {
                showNoLogin();
            }
        }
    };

    /**
     * 预告详情
     */
    private MyItemClickListener PredictionClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // position is used directly as an index into trailerData, so it must be the item's
            // index within the trailer section, not its position in the whole combined list.
            Router.newIntent(activity).putString("id", trailerData.get(position).getId()).to(TrailerDetailsActivity.class).launch();
        }
    };

    /**
     * 更多预告
     */
    private MyItemClickListener MorePredictionClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Router.newIntent(activity).to(TrailerActivity.class).launch();
        }
    };

    /**
     * 视频详情
     */
    private MyItemClickListener VideoItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The same indexing rule as the trailer listener applies here, against videoList, and
            // the item's id travels as the "id" extra.
            Router.newIntent(activity).putString("id", videoList.get(position).getId()).to(VideoDetailsActivity.class).launch();
        }
    };

    /**
     * 更多视频
     */
    private MyItemClickListener MoreVideoClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Router.newIntent(activity).to(VideoActivity.class).launch();
        }
    };

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.xloading)
    XLoadingView xloading;


    /**
     * These back the four content sections. They are created once in initData and afterwards only
     * cleared and refilled, never reassigned, so the objects given to the adapters at construction
     * stay the ones being updated.
     */
    private List<LiveHomeBean.LiveDataBean> myAttentionData;
    private List<LiveHomeBean.LiveDataBean> liveData;
    private List<LiveHomeBean.TrailerDataBean> trailerData;
    private List<LiveHomeBean.VodDataBean> videoList;

    /**
     * Sections appear in the order their adapters are added to this list in initVlayout.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;
    /**
     * Kept as fields so onSuccess and onCollectCheck can notify them after the lists change.
     */
    private HomeLiveAdapter homeLiveAdapter;
    private HomePredictionAdapter homePredictionAdapter;
    private HomeVideoAdapter homeVideoAdapter;
    private HomeAttentionAdapter homeAttentionAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
        // The lists must exist before initVlayout hands them to the adapters, and initVlayout must
        // run before getListData, whose callbacks notify those adapters.
        myAttentionData = new ArrayList<>();
        liveData = new ArrayList<>();
        trailerData = new ArrayList<>();
        videoList = new ArrayList<>();
        initVlayout();
        getListData();
    }

    @SuppressWarnings("unchecked")
    private void initVlayout() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0 in the pool; other view types keep the
        // pool's default limit.
        viewPool.setMaxRecycledViews(0, 10);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();

        // Each section starts with a ListMoreAdapter header, given a distinct index from 0 to 3
        // and the listener for its tap, followed by the content adapter for that section's list.
        adapters.add(new ListMoreAdapter(activity, 0, MoreLiveClickListener));
        homeLiveAdapter = new HomeLiveAdapter(activity, liveData);
        adapters.add(homeLiveAdapter);

        // The attention header and the attention items share AttentionClickListener, so both go
        // through its login check.
        adapters.add(new ListMoreAdapter(activity, 1, AttentionClickListener));
        //关注
        homeAttentionAdapter = new HomeAttentionAdapter(activity, myAttentionData, AttentionClickListener);
        adapters.add(homeAttentionAdapter);

        adapters.add(new ListMoreAdapter(activity, 2, MorePredictionClickListener));
        homePredictionAdapter = new HomePredictionAdapter(activity, trailerData, PredictionClickListener);
        adapters.add(homePredictionAdapter);

        adapters.add(new ListMoreAdapter(activity, 3, MoreVideoClickListener));
        homeVideoAdapter = new HomeVideoAdapter(activity, videoList, VideoItemClickListener);
        // Registers this activity so taps on a video item's collect box reach onCollectCheck.
        homeVideoAdapter.setOnCollectCheckListener(this);
        adapters.add(homeVideoAdapter);

        delegateAdapter.addAdapters(adapters);

        // The activity itself is the refresh listener; onRefresh below reloads the whole page.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onCollectCheck(View checkBox, int position) {
        // position indexes videoList directly, and a null element ends the call with nothing
        // changed.
        final LiveHomeBean.VodDataBean vodDataBean = videoList.get(position);
        if (null == vodDataBean) return;
        // cb is captured for the asynchronous callback, which reads its checked state after the
        // server replies to decide whether the tap was a collect or an uncollect.
        final CheckBox cb = (CheckBox) checkBox;

        if (TokenManager.getInstance().isLogin()) {
            // The same postCollect call is made for both directions, passing the item's id, name,
            // venue name, current count and cover; which way the local state moves is decided only
            // afterwards from cb.
            CommentRequest.postCollect(activity, vodDataBean.getId(), 9,
                    vodDataBean.getName(), vodDataBean.getVenueName(), vodDataBean.getCollectCount(),
                    vodDataBean.getFrontCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean bResult) {
                            if (bResult) {
                                //请求成功
                                int CollectCount = vodDataBean.getCollectCount();
                                // Worked cases: checked with count 5 becomes 6 and isCollect 1;
                                // unchecked with count 5 becomes 4 and isCollect 0; unchecked with
                                // count 0 stays 0, because the guard keeps the count from going
                                // below zero.
                                if (!cb.isChecked()) {
                                    //取消收藏
                                    if (CollectCount >= 1) {
                                        vodDataBean.setCollectCount(CollectCount - 1);
                                    }
                                    vodDataBean.setIsCollect(0);
                                } else {
                                    //收藏
                                    vodDataBean.setIsCollect(1);
                                    vodDataBean.setCollectCount(CollectCount + 1);
                                }
                                // The whole video adapter is redrawn so the new count and collect
                                // flag show.
                                homeVideoAdapter.notifyDataSetChanged();
                            } else {
                                // On failure the box is returned to its state before the tap.
                                cb.setChecked(!cb.isChecked());
                                showToast("收藏失败");
                            }
                        }
                    });
        } else {
            // Without login nothing is sent, and the box is forced back to unchecked before the
            // login prompt.
            cb.setChecked(false);
            showNoLogin();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The base handler runs first, then the full page is fetched again; the refresh indicator
        // is finished inside the response callbacks.
        super.onRefresh(refreshLayout);
        getListData();
    }

    private void getListData() {
        // No fields are put into the request body, so every fetch, initial or refresh, sends the
        // same request.
        BaseJsonObject object = new BaseJsonObject();
        HttpManager.post("/api/live/v1/app-getDataOnMainPage")
                .upJson(object.toString())
                .execute(LiveHomeBean.class)
                .subscribe(new ProgressSubscriber<LiveHomeBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        // Every error code ends the progress, shows the empty view and finishes
                        // the refresh indicator.
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                            default:
                                onComplete();
                                xloading.showEmpty();
                                break;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(LiveHomeBean homeBean) {
                        // A null result shows the empty view and leaves the lists and adapters
                        // unchanged.
                        if (homeBean != null) {
                            xloading.showContent();
                            // All four lists are cleared before any refill, so a refresh replaces
                            // every section rather than appending to it.
                            myAttentionData.clear();
                            liveData.clear();
                            trailerData.clear();
                            videoList.clear();
                            myAttentionData.addAll(homeBean.getMyAttentionData());
                            liveData.addAll(homeBean.getLiveData());
                            trailerData.addAll(homeBean.getTrailerData());
                            videoList.addAll(homeBean.getVodData());
                            homeLiveAdapter.notifyDataSetChanged();
                            homePredictionAdapter.notifyDataSetChanged();
                            homeVideoAdapter.notifyDataSetChanged();
                            homeAttentionAdapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        } else {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
