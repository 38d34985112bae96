/*
 * Lists recruitment notices for one venue, ten at a time, from the recruit-students endpoint.
 * Responses are parsed into InfomationBean and shown through InfomationListAdapter. A venue
 * argument of "-" drops the venueId filter from the request. Refresh resets pageIndex to 1 and
 * replaces the list; load-more increments it and appends; an error undoes the increment. The
 * fragment is its own item-click listener and opens RecruitMessageDetailsActivity with the tapped
 * notice's id.
 */
package com.elveza.app.ui.fragment.train;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.activity.training.RecruitMessageDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * One venue's tab of 招生信息: its recruitment notices ("-" = every venue), ten a page; a row opens
 * the notice.
 */
public class RecruitMessagePageListFragment extends BaseListFragment {
    private static final String PAGE = "ARG_PAGE";
    private static final String VENUE = "ARG_VENUE";

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Read once from the arguments in initData and sent with every page request.
     */
    private String venueId;
    private int pageIndex = 1;
    /**
     * Shared with the adapter and changed in place, so positions in onItemClick match the rows on
     * screen.
     */
    private List<InfomationBean.infomation> list;
    private InfomationListAdapter adapter;

    public static RecruitMessagePageListFragment newInstance(int page, String venue) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(VENUE, venue);
        RecruitMessagePageListFragment fragment = new RecruitMessagePageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        venueId = getArguments().getString(VENUE);
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item, list, 0);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the public id field of the tapped row, indexed in the list the adapter shows.
        Router.newIntent(context).putString("id", list.get(position).id).to(RecruitMessageDetailsActivity.class).launch();
    }

    private void getListData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // Only the exact value "-" leaves venueId out of the request; any other value
            // restricts the list to that venue.
            if (!"-".equals(venueId)) {
                json.put("venueId", venueId);
            }
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/trains/v1/pcOrApp-getRecruitStudentsList")
                .upJson(json.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(context) {
                    @Override
                    public void onSuccess(InfomationBean bean) {
                        // Page 1 ends the refresh animation and replaces the rows. Later pages end
                        // the load-more animation and append.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        // A null body or null datas adds nothing, so an empty first page shows the
                        // empty view.
                        if (bean != null && bean.datas != null) {
                            list.addAll(bean.datas);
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
                        // Steps back from a failed load-more so the next attempt asks for the same
                        // page. Rows are kept, and the empty view is shown only when no rows exist
                        // at all, for example after a failed first load.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
