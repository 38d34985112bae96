/*
 * One tab of the follow list, chosen by the int "page" argument, which is both sent to the server
 * and used to decide what a tap does. initData builds a quick adapter that renders nickname and
 * avatar, registers the fragment for item clicks and refresh/load-more, and loads page 1. getData
 * posts the tab and page number. Its callback replaces rows on page 1 and appends otherwise, and a
 * failed load-more steps pageIndex back. Only tab 0 reacts to taps, by opening PersonHomeActivity
 * for the tapped person.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.AttentionBean;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * A tab of "my follows": the people (page 0) or the venues (page 1) I follow, paged; a person
 * opens their homepage.
 */
public class MyAttentionPageFragment extends BaseListFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Final list handed to the adapter at construction; rows change only by mutating it.
     */
    private final List<AttentionBean.attention> list = new ArrayList<>();
    private BaseQuickAdapter<AttentionBean.attention, BaseViewHolder> adapter;
    /**
     * Value of the "page" argument; 0 is the only value that makes a tap navigate.
     */
    private int page;
    /**
     * 1-based number of the page last requested.
     */
    private int pageIndex = 1;

    public static MyAttentionPageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        MyAttentionPageFragment fragment = new MyAttentionPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(Bundle bundle) {
        // Requires the arguments set by newInstance; without them getArguments() is null and this
        // throws.
        page = getArguments().getInt("page");
        adapter = new BaseQuickAdapter<AttentionBean.attention, BaseViewHolder>(R.layout.list_user_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, AttentionBean.attention item) {
                helper.setText(R.id.name_tv, item.getNickName());
                GlideImageLoader.getInstance().displayHeadImage(context, item.getIcon(), (ImageView) helper.getView(R.id.head_img));
            }
        };
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // Taps on rows arrive in onItemClick below.
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        getData();
    }

    private void getData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The tab index is sent unchanged as attentType, so the same number selects both the
            // server list and the click behaviour.
            json.put("attentType", page);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-getMyAttentList")
                .upJson(json.toString())
                .execute(AttentionBean.class)
                .subscribe(new ProgressSubscriber<AttentionBean>(context, false) {
                    @Override
                    public void onSuccess(AttentionBean bean) {
                        // Both indicators are stopped whichever gesture started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // For example, a refresh (pageIndex 1) drops the ten old rows and shows
                        // the new ones; a load-more for page 2 appends its rows after the existing
                        // ten.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        if (bean != null && bean.datas != null) {
                            list.addAll(bean.datas);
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
                        super.onError(e);
                        // Undoes the onLoadMore increment so the next pull-up retries that page.
                        // Unlike onSuccess, a failure leaves the loading view as it last was.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on tab 1 rows do nothing. The position indexes list directly because the adapter is
        // built on the same list. isAttention is passed as true for every row of this follow list.
        if (page == 0) {
            Router.newIntent(context)
                    .putString("id", list.get(position).getAttenterId())
                    .putBoolean("isAttention", true)
                    .to(PersonHomeActivity.class)
                    .launch();
        }
    }
}
