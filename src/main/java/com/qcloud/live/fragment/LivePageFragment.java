/*
 * Supplies a category tab with its live listings by filling in the hooks of CategoryPageFragment:
 * the endpoint, the response class, how to pull the rows out of a response and the adapter that
 * draws them. The list the adapter holds is the `list` that a tap indexes, and the tap opens
 * LiveDetailsActivity with that row's id. Only the path, the row layout and the target screen
 * differ from TrailerPageFragment.
 */
package com.qcloud.live.fragment;

import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qcloud.live.activity.LiveDetailsActivity;
import com.qcloud.live.adapter.AttentionListAdapter;
import com.qcloud.live.bean.TrailerListBean;

import java.util.List;

/** The lives of a category (a tab of LiveActivity); a tap opens the live. */
public class LivePageFragment extends CategoryPageFragment<TrailerListBean, TrailerListBean.ListBean> {

    public static LivePageFragment newInstance(int index, String categoryId) {
        LivePageFragment fragment = new LivePageFragment();
        // The third argument stays empty here. Only VideoPageFragment.search puts a keyword in
        // that slot.
        fragment.setArguments(args(index, categoryId, ""));
        return fragment;
    }

    @Override
    String path() {
        return "/api/live/v1/pcOrApp-getLiveList";
    }

    @Override
    Class<TrailerListBean> beanClass() {
        return TrailerListBean.class;
    }

    @Override
    List<TrailerListBean.ListBean> rows(TrailerListBean bean) {
        return bean.getList();
    }

    @Override
    BaseQuickAdapter<TrailerListBean.ListBean, ?> newAdapter(List<TrailerListBean.ListBean> list) {
        // This is the same adapter the trailer tab uses, but it draws each row with the
        // live_page_list_item layout.
        return new AttentionListAdapter(R.layout.live_page_list_item, list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the shared `list`, so it must still match the adapter's rows. The
        // row's id goes to the details screen under the key "id".
        Router.newIntent(context).putString("id", list.get(position).getId()).to(LiveDetailsActivity.class).launch();
    }
}
