/*
 * Runs one search per tap of the search button and rebuilds the grouped list from the response.
 * Each returned day becomes a MyCollectTimeBean heading whose sub-items are that day's
 * collections, and expandAll then opens the headings so entries show under their day. There is no
 * paging: a single request asks for the first 100 matches, and each search or failure replaces
 * everything shown before.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.R;
import com.elveza.app.adapter.MyCollectAdapter;
import com.elveza.app.bean.MyCollectBean;
import com.elveza.app.bean.MyCollectTimeBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Searches my collections by a word of their titles; the matches show grouped by day as in
 * MyCollectActivity.
 */
public class MyCollectSearchActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    /**
     * Filled with day headings only; the adapter's expandAll inserts their sub-items into the rows
     * it shows.
     */
    private final ArrayList<MultiItemEntity> list = new ArrayList<>();
    private MyCollectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("搜索收藏");
        // The click callback is empty, so tapping a result does nothing on this screen.
        adapter = new MyCollectAdapter(list, (view, position) -> { });
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
    }

    @OnClick(R.id.search_tv)
    public void search() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The keyword is trimmed, and an empty one is still sent rather than rejected.
            json.put("keyword", searchEt.getText().toString().trim());
            json.put("pageIndex", 1);
            json.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-getMyCollection").upJson(json.toString()).execute(MyCollectBean.class)
                .subscribe(new ProgressSubscriber<MyCollectBean>(activity) {
                    @Override
                    public void onSuccess(MyCollectBean bean) {
                        // Each search replaces the previous results entirely.
                        list.clear();
                        for (MyCollectBean.DatasBean day : bean.getDatas()) {
                            MyCollectTimeBean heading = new MyCollectTimeBean();
                            heading.time = day.getCollectionTime();
                            for (MyCollectBean.DatasBean.MyCollectionInfoBean info : day.getMyCollectionInfo()) {
                                heading.addSubItem(info);
                            }
                            list.add(heading);
                        }
                        // Expanding after all headings are added means two days holding 3 and 2
                        // collections end up as 7 rows.
                        adapter.expandAll();
                        adapter.notifyDataSetChanged();
                        // Every returned day adds a heading, so this toast appears only when the
                        // response contains no days.
                        if (list.isEmpty()) {
                            showToast("没有找到相关收藏");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed search also clears the old results and shows the same not-found
                        // toast as an empty result.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        showToast("没有找到相关收藏");
                    }
                });
    }
}
