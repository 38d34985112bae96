/*
 * Shows a paged list of community items fetched by a JSON POST, with pull-to-refresh, load-more
 * and tap-to-open. initData reads the type argument, builds the adapter over the createCultures
 * list and requests page 1. onRefresh and onLoadMore set pageIndex before calling getListRequest.
 * The response callback appends the items to that same list, and finishRefresh stops whichever
 * indicator pageIndex says is active. On error, a failed load-more page is rolled back so it can
 * be requested again.
 */
package com.elveza.app.ui.fragment.community;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.CommunityAdapter;
import com.elveza.app.bean.community.CommunityBean;
import com.elveza.app.ui.activity.community.CommunityDetailsActivity1;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CommunityFragment extends BaseListFragment {
    /**
     * Argument key under which newInstance stores the type string that initData reads back.
     */
    public static final String PAGE = "page";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as createType after being parsed as an integer on every request.
     */
    private String type = "";
    /**
     * Backing list shared with the adapter: refresh clears it, each successful response appends to
     * it, and onItemClick indexes it by adapter position.
     */
    private List<CommunityBean.CreateCulture> createCultures;
    private CommunityAdapter communityAdapter;
    Unbinder unbinder;
    /**
     * 1-based page number; a value of 1 means the request came from the first load or a refresh,
     * anything higher from load-more.
     */
    private int pageIndex = 1;

    public static CommunityFragment newInstance(String page) {
        Bundle args = new Bundle();
        args.putString(PAGE, page);
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getArguments().getString(PAGE);
        initialize();
        getListRequest(type, pageIndex);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initialize() {
        createCultures = new ArrayList<>();
        // The adapter holds the same list object, so later changes to createCultures only need
        // notifyDataSetChanged.
        communityAdapter = new CommunityAdapter(R.layout.item_fragment_community, createCultures);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(communityAdapter);
        // 设置RefreshLayout刷新或者加载更多监听
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // 设置adapter 的监听
        communityAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to the first page, and current items are dropped so the refresh response replaces
        // them instead of being appended.
        pageIndex = 1;
        if (createCultures.size() > 0) {
            createCultures.clear();
            communityAdapter.notifyDataSetChanged();
        }
        getListRequest(type, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, after two loaded pages pageIndex goes from 2 to 3; onError undoes this step
        // if the request fails.
        pageIndex = pageIndex + 1;
        getListRequest(type, pageIndex);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the details screen with the clicked item's id; position matches createCultures
        // because the adapter shows that list.
        Router.newIntent(context)
                .putString("id", createCultures.get(position).getId())
                .to(CommunityDetailsActivity1.class)
                .launch();
    }

    private void finishRefresh() {
        // Page 1 means the pull-to-refresh indicator is running, otherwise the load-more one.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 创作文化列表请求
     */
    public void getListRequest(String createType, int pageit) {
        BaseJsonObject jsonBody = new BaseJsonObject();
        try {
            jsonBody.put("createType", Integer.parseInt(createType));
            jsonBody.put("pageIndex", pageit);
            // Each request asks for a fixed page size of 10.
            jsonBody.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/createCulture/v1/pcOrApp-frontCreateCultureList")
                .upJson(jsonBody.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                            // The response is unwrapped in layers: the top-level "objects" object,
                            // then its "datas" array, then a list of CommunityBean.
                            com.alibaba.fastjson.JSONObject objects = JSON.parseObject(jsonObject.get("objects").toString());
                            com.alibaba.fastjson.JSONArray datas = JSON.parseArray(objects.get("datas").toString());
                            List<CommunityBean> communityBeans = JSON.parseArray(datas.toJSONString(), CommunityBean.class);
                            for (int i = 0; i < communityBeans.size(); i++) {
                                // Each bean carries its own nested list; all of them are flattened
                                // in order onto the end of createCultures.
                                createCultures.addAll(communityBeans.get(i).getCreateCultureList());
                            }
                            communityAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // A parse failure is only logged and leaves the list as it was.
                            Log.d("BaseActivity", "onSuccess: " + e.getMessage());
                        }
                        // Runs after both a parsed and a failed parse, so the indicator stops
                        // either way.
                        finishRefresh();
                    }

                    @Override
                    public void onError(ApiException e) {
                        finishRefresh();
                        // Rolls back the load-more step so the next load-more asks for the same
                        // page: a failed page 3 leaves pageIndex at 2, while page 1 stays 1.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }
}
