/*
 * Shows the user's points: a header with today's, available and total points, and below it a paged
 * list of point records. initData builds the list, then requests the summary once and the first
 * page of records. The refresh layout's callbacks reset or advance pageIndex and call getListData
 * again. Each page is appended to the one list that backs the adapter, so a refresh must clear it
 * before page 1 is fetched again.
 */
package com.elveza.app.ui.activity.integral;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.IntegralRecordAdapter;
import com.elveza.app.bean.IntegralBean;
import com.elveza.app.utils.RxTextUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的积分
 */

public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.conversion_layout)
    RelativeLayout conversionLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    @BindView(R.id.today_integral_tv)
    TextView todayIntegralTv;
    @BindView(R.id.usable_integral_tv)
    TextView usableIntegralTv;
    @BindView(R.id.add_integral_tv)
    TextView addIntegralTv;
    @BindView(R.id.rule_tv)
    TextView ruleTv;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    private IntegralRecordAdapter adapter;
    /**
     * Backing list of the adapter; getListData appends to it and onRefresh clears it, and it is
     * never reassigned, so the adapter keeps pointing at the same object.
     */
    private ArrayList<IntegralBean.ListBean> list;
    /**
     * One-based page number sent by getListData; reset to 1 on refresh and raised by one before
     * each load-more request.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_my_integral;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and list must exist before getListData's callback appends rows to them.
        initRecyclerView();
        getData();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new IntegralRecordAdapter(R.layout.activity_integral_record_list_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // Registers this activity for both pull-to-refresh and load-more, which arrive at
        // onRefresh and onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @OnClick({R.id.back, R.id.rule_tv, R.id.conversion_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rule_tv:
                Router.newIntent(activity)
                        .to(IntegralRuleActivity.class)
                        .launch();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resets to the first page and empties the list before the request, so the fresh page
        // replaces the old rows rather than following them; the header totals are not requested
        // again.
        pageIndex = 1;
        if (list.size() > 0) list.clear();
        adapter.notifyDataSetChanged();
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Advanced before the request, so the first load-more asks for page 2.
        pageIndex++;
        getListData();
    }

    private void getData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("orderBy", 2);
            object.put("pageIndex", pageIndex + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/all-getUserIntergralMonthList")
                .upJson(object.toString())
                .execute(IntegralBean.class)
                .subscribe(new ProgressSubscriber<IntegralBean>(activity) {

                    @Override
                    public void onSuccess(IntegralBean bean) {
                        if (null != bean) {
                            // Each line builds one styled text: today's value gets a "+" prefix,
                            // the number is drawn at twice the size, and the 分 unit follows.
                            RxTextUtils.getBuilder("+", activity).append(bean.getToday() + "").setProportion(2f).append("分").into(todayIntegralTv);
                            RxTextUtils.getBuilder("", activity).append(bean.getAvailableIntegral() + "").setProportion(2f).append("分").into(usableIntegralTv);
                            RxTextUtils.getBuilder("", activity).append(bean.getTotalIntegral() + "").setProportion(2f).append("分").into(addIntegralTv);
                        }
                    }
                });
    }

    public void getListData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            // type -1 and a page size of 10 are sent as fixed values on every page.
            object.put("type", -1);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/all-getUserIntergralList")
                .upJson(object.toString())
                .execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(activity) {
                    @Override
                    public void onSuccess(Object response) {
                        // Both finish calls run whichever gesture started the request, so the
                        // refresh and load-more indicators both stop.
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        // The response arrives untyped, so it is serialised back to JSON with
                        // fastjson and its "datas" field is parsed into ListBean rows.
                        JSONObject obj = JSON.parseObject(JSON.toJSONString(response));
                        String datas = obj.getString("datas");
                        List<IntegralBean.ListBean> integral = JSON.parseArray(datas, IntegralBean.ListBean.class);
                        // An empty page leaves the list and adapter untouched, though pageIndex
                        // has already moved on.
                        if (integral.size() > 0) {
                            list.addAll(integral);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler to this activity after
        // super.onCreate.
        ButterKnife.bind(this);
    }
}
