/*
 * Lists the users who liked one object, fetched in a single request by its id with no paging. Each
 * refresh repeats the request and replaces the whole list. A row click reaches onItemClick, which
 * opens that user's home page with the row's user id.
 */
package com.elveza.app.ui.activity;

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
import com.elveza.app.bean.LikeBean;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Who liked a circle post or a work (extra "id"); a row opens that user's homepage.
 */
public class LikeListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;

    /**
     * The list the adapter was built over; replies refill it in place.
     */
    private final List<LikeBean.ListBean> list = new ArrayList<>();
    private BaseQuickAdapter<LikeBean.ListBean, BaseViewHolder> adapter;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("点赞的人");
        id = getIntent().getStringExtra("id");
        adapter = new BaseQuickAdapter<LikeBean.ListBean, BaseViewHolder>(R.layout.list_user_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, LikeBean.ListBean item) {
                helper.setText(R.id.name_tv, item.getNickName());
                GlideImageLoader.getInstance().displayHeadImage(activity, item.getHeadPic(),
                        (ImageView) helper.getView(R.id.head_img));
            }
        };
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // The activity itself handles clicks, in onItemClick below.
        adapter.setOnItemClickListener(this);
        // Only a refresh listener is set, since a single reply carries the whole list.
        refreshLayout.setOnRefreshListener(this);
        getLikers();
    }

    private void getLikers() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/pcOrApp-getHeadPicOfLiker")
                .upJson(json.toString())
                .execute(LikeBean.class)
                .subscribe(new ProgressSubscriber<LikeBean>(activity) {
                    @Override
                    public void onSuccess(LikeBean bean) {
                        // The refresh indicator is stopped whether or not the reply holds data.
                        refreshLayout.finishRefresh();
                        // Cleared before filling, so a reply without a list leaves the screen
                        // empty rather than showing the old likers.
                        list.clear();
                        if (bean != null && bean.getList() != null) {
                            list.addAll(bean.getList());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the base subscriber's error handling, then stops the refresh
                        // indicator.
                        super.onError(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getLikers();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The user id is read from the row at the clicked position in the shared list.
        Router.newIntent(activity)
                .putString("id", list.get(position).getUserId())
                .to(PersonHomeActivity.class)
                .launch();
    }
}
