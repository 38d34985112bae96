/*
 * Sends one keyword to four paged list services at once and merges their first pages into a single
 * result list of maps. Each map carries the id, a title prefixed with its kind label, the cover
 * and the kind index as text. A click parses that index back to pick the details screen. searchId
 * is bumped on each search and captured per request, so success and error callbacks from an older
 * search do nothing.
 */
package com.elveza.app.ui.activity.subscribe;

import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeLikeAdapter;
import com.elveza.app.ui.activity.SearchActivity;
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
 * Searches the four booking lists (sites, activities, culture brands, exhibition halls) by title;
 * a result opens its details screen.
 */
public class SubscribeSearchActivity extends SearchActivity {
    /**
     * PATHS, KINDS and DETAILS are parallel arrays: index 0 is sites, 1 activities, 2 culture
     * brands and 3 exhibition halls.
     */
    private static final String[] PATHS = {
            "/api/reserve/v1/pcOrApp-getPageList",
            "/api/activities/v1/pcOrApp-getActivityPageList",
            "/api/culturebrands/v1/pcOrApp-getCulBrandPageList",
            "/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList"};
    private static final String[] KINDS = {"场地", "活动", "文化配送", "展厅"};
    private static final Class<?>[] DETAILS = {SiteDetailsActivity.class, ActivityDetailsActivity.class,
            CultureDetailsActivity.class, GalleryDetailsActivity.class};

    private List<Map<String, String>> list;
    private SubscribeLikeAdapter adapter;
    private XLoadingView xloading;
    private int searchId;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, "subscribe");
        thread.start();
        setResultView(R.layout.activity_subscribe_search);
        xloading = resultLayout.findViewById(R.id.xloading);
        list = new ArrayList<>();
        adapter = new SubscribeLikeAdapter(R.layout.activity_subscribe_search_item, list);
        PRecyclerView recyclerView = resultLayout.findViewById(R.id.recyclerview);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> item = list.get(position);
                Router.newIntent(activity).putString("id", item.get("id"))
                        .to(DETAILS[Integer.parseInt(item.get("kind"))]).launch();
            }
        });
    }

    @Override
    public void search(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            showToast("请输入关键字搜索");
            return;
        }
        // The box shows the keyword as typed, but the requests get it trimmed, so "  opera " is
        // sent as "opera".
        searchContent.setText(keyword);
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        searchId++;
        // Old results are removed before the new requests start, and the adapter is told at once
        // so the stale rows vanish.
        list.clear();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < PATHS.length; i++) {
            request(i, keyword.trim());
        }
    }

    private void request(final int kind, String keyword) {
        final int id = searchId;
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("keyword", keyword);
            json.put("pageIndex", 1);
            // Only the first page of 10 per kind is asked for, so one search shows at most 40
            // results.
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(PATHS[kind]).upJson(json.toString()).execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity, false) {
                    @Override
                    public void onSuccess(String s) {
                        if (id != searchId) {
                            return;
                        }
                        // A body that is not JSON, or has no "objects" or "datas", adds no rows
                        // but still refreshes the state below.
                        JSONObject objects = null;
                        try {
                            objects = new JSONObject(s).optJSONObject("objects");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONArray datas = objects == null ? null : objects.optJSONArray("datas");
                        for (int i = 0; datas != null && i < datas.length(); i++) {
                            JSONObject item = datas.optJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("id", item.optString("id"));
                            // A site titled "A" becomes "[场地] A".
                            map.put("title", "[" + KINDS[kind] + "] " + item.optString("title"));
                            map.put("cover", item.optString("cover"));
                            map.put("kind", String.valueOf(kind));
                            // Rows are appended in the order the answers arrive, so the order of
                            // the kind groups can differ between searches.
                            list.add(map);
                        }
                        adapter.notifyDataSetChanged();
                        // This is checked after each answer, so the empty view may show until a
                        // later answer brings rows.
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (id != searchId) {
                            return;
                        }
                        // Each failing request shows its own toast, and the empty view is shown
                        // only if no rows have come in.
                        showToast("搜索失败，请稍后重试");
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
