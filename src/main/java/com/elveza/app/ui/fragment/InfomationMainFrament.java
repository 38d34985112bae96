/*
 * Lists the news items of one news type ten at a time, with a popup filter of venues built from
 * the arguments given to newInstance. The chosen venue key is kept in venueId and the page in
 * pageIndex. Picking a filter, pulling to refresh and loading more all update these fields and
 * call getListData, which sends them and then replaces or extends the shared list. The value "-"
 * in venueId means no venue filter. Tapping a row opens the details screen with the item's id.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news of one type, ten a page, narrowed by the venue picked in the filter ("-" = all venues).
 */
public class InfomationMainFrament extends BaseListFragment {
    /**
     * These argument keys pass values from newInstance to initData.
     */
    private static final String TYPE = "ARG_TYPE";
    private static final String VENUES = "ARG_VENUES";

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.filter1)
    DrawableTextView filter1;

    private InfomationListAdapter adapter;
    private List<InfomationBean.infomation> list;
    private ArrayList<Map<String, String>> filter1List;
    private SelectPopuWindow filter1PopuWindow;
    private int type;
    private String venueId = "-";
    private int pageIndex = 1;

    /**
     * The venues list is cast to Serializable, so the caller must pass a list type that implements
     * it (such as ArrayList), or the cast throws ClassCastException.
     */
    public static InfomationMainFrament newInstance(int newsType, List<ScreenBean.VenuesBean> venues) {
        Bundle args = new Bundle();
        args.putInt(TYPE, newsType);
        args.putSerializable(VENUES, (Serializable) venues);
        InfomationMainFrament fragment = new InfomationMainFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        type = getArguments().getInt(TYPE);
        filter1List = new ArrayList<>();
        // A null venue list leaves the filter popup with no entries.
        List<ScreenBean.VenuesBean> venues = (List<ScreenBean.VenuesBean>) getArguments().getSerializable(VENUES);
        if (venues != null) {
            for (ScreenBean.VenuesBean venue : venues) {
                // Each venue becomes a map with "key" and "value". The popup is built from these
                // maps, and filter1Listener reads the same two entries back.
                Map<String, String> map = new HashMap<>();
                map.put("key", venue.getKey());
                map.put("value", venue.getValue());
                filter1List.add(map);
            }
        }
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item, list, type);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        getListData();
    }

    @OnClick({R.id.filter1})
    public void onViewClicked(View view) {
        // The popup is created on the first click and reused afterwards, so it keeps its
        // selection.
        if (filter1PopuWindow == null) {
            filter1PopuWindow = new SelectPopuWindow(context, filter1Listener, filter1List);
        }
        BaseActivity.changePopuwindowState(filter1PopuWindow, filter1, titleLine);
    }

    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The selected venue key becomes the filter and its value becomes the label text. The
            // request restarts at page 1 so the old results are replaced.
            venueId = filter1List.get(position).get("key");
            filter1PopuWindow.getAdapter().setSelectItem(venueId);
            filter1.setText(filter1List.get(position).get("value"));
            filter1PopuWindow.dismiss();
            pageIndex = 1;
            getListData();
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // This is the page requested next; if it fails, onError does not lower it again.
        pageIndex = pageIndex + 1;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.newIntent(context)
                .putString("id", list.get(position).id)
                .to(InfomationDetailsActivity.class)
                .launch();
    }

    private void getListData() {
        JSONObject params = new JSONObject();
        try {
            // Worked example: with the default "-", the request carries only newsType, PageIndex
            // and PageSize, so news from all venues is returned.
            if (!"-".equals(venueId)) {
                params.put("venueId", venueId);
            }
            params.put("newsType", type);
            // The page keys are sent capitalized, as PageIndex and PageSize.
            params.put("PageIndex", pageIndex);
            params.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfoList")
                .upJson(params.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(context) {
                    @Override
                    public void onSuccess(InfomationBean bean) {
                        // Both finish calls run whichever gesture started the request.
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        if (pageIndex == 1) {
                            list.clear();
                        }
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
                        contentLayout.finishRefresh();
                        // A failed first page clears the list and shows the empty view. A failed
                        // later page ends load-more with no more data, and pageIndex keeps its
                        // advanced value.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            xloading.showEmpty();
                        } else {
                            contentLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }
}
