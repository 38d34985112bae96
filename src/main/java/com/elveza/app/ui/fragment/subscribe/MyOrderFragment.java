/*
 * Loads the user's orders one page at a time from the endpoint that path() names. Each request
 * posts useState, pageIndex and a page size of 10, and each returned order becomes a string map
 * that SubscribeLikeAdapter shows. Subclasses choose only the endpoint and the detail activity,
 * while state, paging and the list live here. initData reads the state argument and loads page 1.
 * Refresh resets to page 1, load-more advances the page, and updateFragment switches state and
 * reloads.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.os.Bundle;

import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeLikeAdapter;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import cn.droidlover.xdroidmvp.router.Router;

/**
 * A page of the user's bookings of one kind in one state (0 all, 1 awaiting review, 100 to use,
 * 102 to review, 104 refunded): title, order number, time and cover of each, newest first. A tap
 * opens the order's detail screen with its id, state and time.
 */
public abstract class MyOrderFragment extends BaseListFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Final and shared with the adapter, so it is cleared and refilled in place, never replaced.
     * The click handler reads the same positions.
     */
    private final List<Map<String, String>> list = new ArrayList<>();
    private SubscribeLikeAdapter adapter;
    private int state;
    /**
     * The page number sent to the server, starting at 1. A response for page 1 replaces the rows;
     * a response for any higher page appends to them.
     */
    private int pageIndex = 1;

    /** The list endpoint of the kind. */
    protected abstract String path();

    /** The detail screen of an order of the kind. */
    protected abstract Class<?> infoClass();

    /**
     * Generic, so each subclass's newInstance gets its own type back. The "state" key written here
     * is the one initData reads.
     */
    protected static <T extends MyOrderFragment> T withState(T fragment, int state) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no arguments, the state falls back to 0.
        state = getArguments() == null ? 0 : getArguments().getInt("state");
        adapter = new SubscribeLikeAdapter(R.layout.activity_subscribe_search_item, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // load stored "useState" as the decimal text of an int, so parseInt recovers the order's
        // own state. "page" carries this tab's state, not the page index.
        adapter.setOnItemClickListener((BaseQuickAdapter a, android.view.View view, int position) -> {
            Map<String, String> order = list.get(position);
            Router.newIntent(context).putString("id", order.get("id"))
                    .putInt("state", Integer.parseInt(order.get("useState")))
                    .putString("useTime", order.get("useTime"))
                    .putInt("page", state)
                    .to(infoClass()).launch();
        });
        load();
    }

    /** Shows the page of `state` again from its first page. */
    public void updateFragment(int state) {
        this.state = state;
        pageIndex = 1;
        // adapter is only set in initData. Before that, only the state is recorded, and the first
        // load in initData uses it.
        if (adapter != null) {
            load();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        load();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        load();
    }

    private void load() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("useState", state);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(path()).upJson(json.toString()).execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onSuccess(String s) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A body that is not JSON is logged and leaves objects null. The loop then
                        // adds nothing, so a page-1 response still ends with an empty list and the
                        // empty view.
                        JSONObject objects = null;
                        try {
                            objects = new JSONObject(s).optJSONObject("objects");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Rows are cleared only after a successful page-1 response, so the old
                        // rows stay visible while a refresh is in flight.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        JSONArray datas = objects == null ? null : objects.optJSONArray("datas");
                        for (int i = 0; datas != null && i < datas.length(); i++) {
                            JSONObject order = datas.optJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("id", order.optString("id"));
                            // The shown text stacks three lines: the title, the order number after
                            // its label, and the use time. "ordernNum" is the key as this code
                            // reads it.
                            map.put("title", order.optString("title") + "\n订单编号：" + order.optString("ordernNum")
                                    + "\n" + order.optString("useTime"));
                            map.put("cover", order.optString("cover"));
                            // optInt gives 0 when useState is missing. That is stored as "0",
                            // which the click handler parses back.
                            map.put("useState", String.valueOf(order.optInt("useState")));
                            map.put("useTime", order.optString("useTime"));
                            list.add(map);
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
                        // Undoing the increment from onLoadMore makes the next load-more ask for
                        // the failed page again. Page 1 stays at 1. Rows and loading view are left
                        // as they were.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
