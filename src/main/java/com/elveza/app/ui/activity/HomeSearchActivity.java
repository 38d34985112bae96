/*
 * Searches three sources at once for a keyword, each through its own request, and merges the
 * replies into one list in the order they arrive. Each row stores its source index as "kind",
 * which picks its label, the JSON field used for its title and the screen a click opens. searchSeq
 * marks the current search so that replies from an earlier keyword are dropped. The empty view or
 * the content view is chosen again after each reply.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeLikeAdapter;
import com.elveza.app.utils.ModelSkipTool;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home search: venues, activities and news whose name or title holds the keyword; a result
 * opens its details screen.
 */
public class HomeSearchActivity extends SearchActivity {
    /**
     * PATHS, KINDS and TAGS are parallel by index, and that index is a row's kind; a new source
     * needs an entry in each array.
     */
    private static final String[] PATHS = {
            "/api/venues/v1/app-frontVenueList",
            "/api/activities/v1/pcOrApp-getActivityPageList",
            "/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfoList"};
    private static final String[] KINDS = {"场馆", "活动", "资讯"};
    /**
     * The model type given to ModelSkipTool for the kinds it opens.
     */
    private static final int[] TAGS = {24, 15, 3};

    private List<Map<String, String>> list;
    private SubscribeLikeAdapter adapter;
    private XLoadingView xloading;
    /**
     * Raised by each search; a reply is used only if this value has not changed since its request
     * was sent.
     */
    private int searchSeq;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, "home");
        thread.start();
        setResultView(R.layout.activity_subscribe_search);
        xloading = resultLayout.findViewById(R.id.xloading);
        list = new ArrayList<>();
        adapter = new SubscribeLikeAdapter(R.layout.activity_subscribe_search_item, list);
        PRecyclerView recyclerView = resultLayout.findViewById(R.id.recyclerview);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Map<String, String> item = list.get(position);
            // Kind "2" opens the news details screen directly; any other kind is mapped through
            // TAGS, so kind "1" opens model type 15.
            if ("2".equals(item.get("kind"))) {
                Router.newIntent(activity).putString("id", item.get("id"))
                        .to(com.elveza.app.ui.activity.Information.InfomationDetailsActivity.class).launch();
            } else {
                ModelSkipTool.toModel(activity, TAGS[Integer.parseInt(item.get("kind"))], item.get("id"));
            }
        });
    }

    @Override
    public void search(String keyword) {
        // A blank keyword shows a toast and leaves the previous results untouched.
        if (keyword == null || keyword.trim().isEmpty()) {
            showToast("请输入关键字搜索");
            return;
        }
        searchContent.setText(keyword);
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Raised before the requests go out, so they capture the new value and any replies still
        // pending from the last search no longer match.
        searchSeq++;
        // Old rows are cleared right away, so nothing from the previous keyword stays on screen
        // while the new replies load.
        list.clear();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < PATHS.length; i++) {
            request(i, keyword.trim());
        }
    }

    private void request(final int kind, String keyword) {
        // The sequence at send time, compared in both callbacks.
        final int seq = searchSeq;
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("keyword", keyword);
            json.put("pageIndex", 1);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(PATHS[kind]).upJson(json.toString()).execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity, false) {
                    @Override
                    public void onSuccess(String s) {
                        // If searches 1 and 2 overlap, a late reply to search 1 sees 1 != 2 and
                        // returns, so the list holds only search 2's rows.
                        if (seq != searchSeq) {
                            return;
                        }
                        JSONObject objects = null;
                        try {
                            // Rows are read from objects.datas; if the body does not parse,
                            // objects stays null, no rows are added, and the empty or content view
                            // is still updated.
                            objects = new JSONObject(s).optJSONObject("objects");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONArray datas = objects == null ? null : objects.optJSONArray("datas");
                        for (int i = 0; datas != null && i < datas.length(); i++) {
                            JSONObject item = datas.optJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("id", item.optString("id"));
                            // Venues carry their name in "name", the other kinds in "title"; the
                            // prefix shows the source label in square brackets.
                            map.put("title", "[" + KINDS[kind] + "] " + item.optString(kind == 0 ? "name" : "title"));
                            map.put("cover", item.optString("cover"));
                            map.put("kind", String.valueOf(kind));
                            list.add(map);
                        }
                        adapter.notifyDataSetChanged();
                        // An early reply with no rows can show the empty view, which the next
                        // reply that brings rows switches back to content.
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // Rows already received from the other sources stay; the empty view is
                        // shown only if nothing has arrived yet.
                        showToast(e.getMessage());
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
