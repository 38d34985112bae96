/*
 * Shows a venue's videos in a two-column grid, fetched ten per page from the livevod resource
 * endpoint for the venue id passed in the arguments. initData sets up the grid and requests page
 * 1, pull-to-refresh resets to page 1, and load-more advances the shared pageIndex. The response
 * handlers use that same counter to decide whether to replace or append. The header views for
 * title, countdown and status are bound alongside the grid.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueVideoAdapter;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 场馆直播
 */
public class LiveFragment extends BaseListFragment {
    private static String ID = "id";

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * One-based, unlike the zero-based counter in AppreciateFragment; page 1 is the one whose
     * response replaces the list.
     */
    private int pageIndex = 1;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.label_tv)
    TextView labelTv;
    @BindView(R.id.day_tv)
    TextView dayTv;
    @BindView(R.id.hour_tv)
    TextView hourTv;
    @BindView(R.id.minus_tv)
    TextView minusTv;
    @BindView(R.id.browse_tv)
    TextView browseTv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.count_down_layout)
    LinearLayout countDownLayout;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;

    private boolean isLive=false;
    private String venueId;

    /**
     * Stores the venue id under the ID key so that initData can read it back.
     */
    public static LiveFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ID, id);
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;

    }

    private VenueVideoAdapter adapter;
    private List<VideoBean.data> list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        venueId = getArguments().getString(ID);
        initRecyclerView();
        if (isLive) {
            countDownLayout.setVisibility(View.GONE);
            browseTv.setVisibility(View.VISIBLE);
            statusTv.setText("正在直播");

        }
        getListData();


    }

    /**
     * Hooks the adapter and refresh layout to this fragment; initData runs this before its first
     * getListData.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new VenueVideoAdapter(R.layout.fragment_venue_video_list_item, list);
        recyclerview.gridLayoutManager(context, 2);
        recyclerview.addItemDecoration(new DividerGradeItemDecoration(context));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Back to page 1, so the next successful response clears the old items first.
        pageIndex = 1;
        getListData();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Incremented before the request; onError undoes the step if this page fails.
        pageIndex++;
        getListData();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        super.onItemClick(adapter, view, i);

    }

    /**
     * Sends the venue and the paging fields, 10 items per page; page 3 asks for items 21–30.
     */
    private void getListData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("venueId", venueId);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest post = HttpManager.post("/api/livevod/v1/pcOrApp-getResourceListToFront")
                .upJson(jsonObject.toString());
        post.execute(VideoBean.class)
                .subscribe(new ProgressSubscriber<VideoBean>(context) {
                    @Override
                    public void onError(ApiException e) {
                        // A failed page is stepped back so that the next load-more asks for it
                        // again: if page 3 fails, pageIndex returns to 2 and the next load-more
                        // requests 3 once more. It never drops below 1.
                        if (pageIndex > 1) pageIndex--;
                        // Only codes 101 to 103 stop the progress and may show the empty view; any
                        // other code leaves the screen as it is.
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                if (list.size() == 0) xloading.showEmpty();

                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(VideoBean response) {
                        if (response != null) {
                            int size = response.list.size();
                            // An empty page keeps the current items and shows the empty view only
                            // if nothing is listed yet.
                            if (size > 0) {
                                xloading.showContent();
                                // 第一页时替换旧数据
                                if (pageIndex == 1) list.clear();
                                // Items are copied into the list the adapter already holds, so the
                                // adapter keeps the same list instance.
                                for (int i = 0; i < size; i++) {
                                    list.add(response.list.get(i));
                                }
                                adapter.notifyDataSetChanged();

                            } else if (list.size() == 0) xloading.showEmpty();

                            // Both indicators are stopped, whichever of them started the request.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();

                        } else {
                            // For a null response the empty view appears only when nothing is
                            // listed yet.
                            if (list.size() == 0) xloading.showEmpty();
                        }


                    }
                });
    }

    @OnClick({R.id.status_tv})
    public void onViewClicked() {
    }
}
