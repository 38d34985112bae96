/*
 * Runs video searches: after the inherited setup, search checks the keyword, swaps the search
 * panel for the result panel and loads a video list fragment for the trimmed keyword.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.view.View;

import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.utils.SearchDao;
import com.qcloud.live.R;
import com.qcloud.live.fragment.VideoPageFragment;

/** 视频搜索: the recorded videos whose name holds the keyword. */
public class VideoSearchActivity extends SearchActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, "video");
        thread.start();
        setResultView(R.layout.activity_video_search_result);
    }

    @Override
    public void search(String keyword) {
        // A null, empty or all-space keyword only shows a toast and changes nothing else.
        if (keyword == null || keyword.trim().isEmpty()) {
            showToast("请输入关键字搜索");
            return;
        }
        searchContent.setText(keyword);
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // commitNow replaces any earlier result fragment at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_result, VideoPageFragment.search(keyword.trim()))
                .commitNow();
    }
}
