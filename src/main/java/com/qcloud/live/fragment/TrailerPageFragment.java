/*
 * Supplies a category tab with its trailers by filling in the hooks of CategoryPageFragment. path
 * names the trailer-list endpoint, beanClass and rows say how to read its response, and newAdapter
 * draws the rows. A tap on a row opens TrailerDetailsActivity with that row's id. Only the
 * endpoint, the row layout and the target screen set it apart from LivePageFragment, which reads
 * the same TrailerListBean response.
 */
package com.qcloud.live.fragment;

import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qcloud.live.activity.TrailerDetailsActivity;
import com.qcloud.live.adapter.AttentionListAdapter;
import com.qcloud.live.bean.TrailerListBean;

import java.util.List;

/** The trailers of a category (a tab of TrailerActivity); a tap opens the trailer. */
public class TrailerPageFragment extends CategoryPageFragment<TrailerListBean, TrailerListBean.ListBean> {

    public static TrailerPageFragment newInstance(int index, String categoryId) {
        TrailerPageFragment fragment = new TrailerPageFragment();
        // The keyword slot is left empty, because trailers are listed only by category.
        fragment.setArguments(args(index, categoryId, ""));
        return fragment;
    }

    @Override
    String path() {
        return "/api/live/v1/pcOrApp-getLiveTrailerList";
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
        // The adapter matches the live tab's, but the rows use the activity_attention_list_item
        // layout.
        return new AttentionListAdapter(R.layout.activity_attention_list_item, list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position indexes the `list` the adapter draws, and the row id is passed under
        // "id".
        Router.newIntent(context).putString("id", list.get(position).getId()).to(TrailerDetailsActivity.class).launch();
    }
}
