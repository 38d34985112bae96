/*
 * Shows one of the user's club lists, chosen by the int "type" argument. The type is sent to the
 * server and also decides whether each row draws a status label. initData builds an adapter for
 * cover, title, time and optional status, registers the fragment for item clicks and
 * refresh/load-more, and loads page 1 through request(). Each success replaces rows on page 1 and
 * appends otherwise; a failed load-more steps pageIndex back. Missing arguments count as type 0,
 * which is what MyClubFragment relies on by setting an empty Bundle.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.ClubListBean;
import com.elveza.app.ui.activity.club.ClubDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * "My clubs" pages: type 0 the clubs I belong to, 1 my join applications, 2 my quit applications.
 */
public class MyClubJoinFragment extends BaseListFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Final list bound to the adapter; rows change only by mutating it.
     */
    private final List<ClubListBean.club> list = new ArrayList<>();
    private BaseQuickAdapter<ClubListBean.club, BaseViewHolder> adapter;
    /**
     * 1-based number of the page last requested.
     */
    private int pageIndex = 1;

    public static MyClubJoinFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyClubJoinFragment fragment = new MyClubJoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_club;
    }

    @Override
    public void initData(Bundle bundle) {
        // Bundle.getInt returns 0 for an absent key, so both a null and an empty argument Bundle
        // give type 0. The value is final so the adapter's convert can capture it.
        final int type = getArguments() == null ? 0 : getArguments().getInt("type");
        adapter = new BaseQuickAdapter<ClubListBean.club, BaseViewHolder>(R.layout.fragment_my_club_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, ClubListBean.club item) {
                helper.setText(R.id.title_tv, item.getTitle());
                helper.setText(R.id.time_tv, item.getCreateTime());
                // Type 0 rows get an empty label. Otherwise state 2 shows "已通过", 3 shows "未通过",
                // and any other value, e.g. 1, shows "待审核".
                helper.setText(R.id.state_tv, type == 0 ? "" : item.getState() == 2 ? "已通过" : item.getState() == 3 ? "未通过" : "待审核");
                GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
            }
        };
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        request();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes list directly because the adapter wraps the same list.
        Router.newIntent(context).putString("id", list.get(position).getId()).to(ClubDetailsActivity.class).launch();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        request();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        request();
    }

    private void request() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // Re-reads the type with the same null/absent rule as initData on every request.
            json.put("type", getArguments() == null ? 0 : getArguments().getInt("type"));
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-getMyLeagueList")
                .upJson(json.toString())
                .execute(ClubListBean.class)
                .subscribe(new ProgressSubscriber<ClubListBean>(context) {
                    @Override
                    public void onSuccess(ClubListBean data) {
                        // For example, a refresh with pageIndex 1 replaces all rows, while a
                        // load-more for page 2 appends after the first ten.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (data != null && data.datas != null) {
                            list.addAll(data.datas);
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
                        // Stops both indicators and undoes a load-more increment so the page is
                        // retried. The empty view is forced only when nothing is on screen;
                        // otherwise the rows already shown stay.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
