/*
 * Supplies recorded videos to a page of CategoryPageFragment, either for a category tab or for a
 * search. The two factories differ only in the arguments they store: a tab index and category for
 * a tab, or index 0, no category and a keyword for a search. The hooks name the video-resource
 * endpoint, read VideoBean.list as the rows and draw them with VideoLikeAdapter. A tap opens
 * VideoDetailsActivity for the row's id.
 */
package com.qcloud.live.fragment;

import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.commonlib.bean.VideoBean;
import com.qcloud.live.R;
import com.qcloud.live.activity.VideoDetailsActivity;
import com.qcloud.live.adapter.VideoLikeAdapter;

import java.util.List;

/** The recorded videos of a category (a tab of VideoActivity) or of a search; a tap opens the video. */
public class VideoPageFragment extends CategoryPageFragment<VideoBean, VideoBean.data> {

    public static VideoPageFragment newInstance(int index, String categoryId) {
        VideoPageFragment fragment = new VideoPageFragment();
        fragment.setArguments(args(index, categoryId, ""));
        return fragment;
    }

    /** The videos whose name holds the keyword (VideoSearchActivity). */
    public static VideoPageFragment search(String keyword) {
        VideoPageFragment fragment = new VideoPageFragment();
        // The search sits at index 0 with an empty category id, and the keyword takes the third
        // slot, which the category factory leaves empty.
        fragment.setArguments(args(0, "", keyword));
        return fragment;
    }

    @Override
    String path() {
        return "/api/livevod/v1/pcOrApp-getResourceListToFront";
    }

    @Override
    Class<VideoBean> beanClass() {
        return VideoBean.class;
    }

    @Override
    List<VideoBean.data> rows(VideoBean bean) {
        // The rows are read straight from the bean's public list field, not through a getter as
        // the trailer beans are.
        return bean.list;
    }

    @Override
    BaseQuickAdapter<VideoBean.data, ?> newAdapter(List<VideoBean.data> list) {
        return new VideoLikeAdapter(R.layout.activity_video_details_list_item, list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row id goes to VideoDetailsActivity under "id", and position must index the same
        // `list` the adapter shows.
        Router.newIntent(context).putString("id", list.get(position).getId()).to(VideoDetailsActivity.class).launch();
    }
}
