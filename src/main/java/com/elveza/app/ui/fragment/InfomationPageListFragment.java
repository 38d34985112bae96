/*
 * Shows a paged list of information items for one news type and an optional venue, fetched page by
 * page from a backend endpoint. newInstance stores page, type and venue in the fragment arguments,
 * and initData reads them, builds the adapter and sends the first request. Pull-to-refresh resets
 * pageIndex to 1 and load-more increments it. Both then call getListData, whose callback either
 * replaces or extends the shared list and stops the matching indicator. Tapping a row opens a
 * details screen with that row's id.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfomationPageListFragment extends BaseListFragment {

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    private InfomationListAdapter adapter;
    /**
     * The adapter holds this same list instance, and the request callback changes it before
     * notifying the adapter, so it must not be reassigned after initRecyclerView.
     */
    private List<InfomationBean.infomation> list;

    private static final String PAGE = "ARG_PAGE";
    private static final String TYPE = "ARG_TYPE";
    private static String  VENUE = "ARG_VENUE";

    private int mPage,type = 0;
    private String venueId;
    /**
     * One-based number of the page to request next, changed by refresh, load-more and onError.
     */
    private int pageIndex = 1;

    public static InfomationPageListFragment newInstance(int page,int type,String venue) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putInt(TYPE, type);
        args.putString(VENUE, venue);
        InfomationPageListFragment fragment = new InfomationPageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These reads rely on the arguments set by newInstance; without them getArguments()
        // returns null and initData throws.
        mPage = getArguments().getInt(PAGE);
        type = getArguments().getInt(TYPE);
        venueId = getArguments().getString(VENUE);
        // The adapter and list must exist before the first request, since its callback writes into
        // both.
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item,list,type);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // For example, after page 1 has loaded, a load-more asks for page 2; if that fails,
        // onError sets the counter back to 1.
        pageIndex = pageIndex +1;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The position indexes the list directly, which matches because the adapter was built over
        // this same list.
        Router.newIntent(context)
                .putString("id",list.get(position).id)
                .to(InfomationDetailsActivity.class)
                .launch();
    }

    private void getListData(){
        // Captured before sending, because a later refresh or load-more can change pageIndex
        // before this response arrives.
        final int requestPage = pageIndex;
        JSONObject params = new JSONObject();
        try {
            // The value "-" means no venue filter, so the key is left out of the request.
            if(!"-".equals(venueId)){
                params.put("venueId",venueId);
            }
            params.put("newsType",type);
            params.put("PageIndex",pageIndex);
            // With a fixed size of 10, page 3 covers items 21 to 30 of the full result.
            params.put("PageSize",10);
            Log.d("BaseActivity", "getListData: " +params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfoList")
                .upJson(params.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(context) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed page is asked for again by the next load-more.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Both indicators are stopped because the error path does not check which
                        // gesture started the request.
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(InfomationBean infomationBean) {
                        // requestPage tells which gesture started this request, so only the matching
                        // indicator is stopped.
                        if(requestPage ==1){
                            contentLayout.finishRefresh();
                        }else {
                            contentLayout.finishLoadMore();
                        }
                        if (infomationBean != null){
                            int count = infomationBean.datas.size();
                            // Page 1 replaces the contents and later pages append. For example, a
                            // refresh that returns 4 items leaves 4, and a following load-more
                            // that returns 10 leaves 14.
                            if(requestPage ==1){
                                list.clear();
                            }
                            if(count >0){
                                Log.d("BaseActivity", "onSuccess *2222: " + JSON.toJSONString(infomationBean));
                                xloading.showContent();
                                for (int i = 0; i < count ; i++) {
                                    list.add(infomationBean.datas.get(i));
                                }
                                Log.d("BaseActivity", "onSuccess:  *2223"+list.size());
                            } else if(list.size() ==0){
                                xloading.showEmpty();
                            }
                        }else if(list.size() ==0){
                            xloading.showEmpty();
                        }
                        // Runs on every success, including when page 1 cleared the list and no
                        // items came back.
                        adapter.notifyDataSetChanged();
                    }
                });
    }


}
