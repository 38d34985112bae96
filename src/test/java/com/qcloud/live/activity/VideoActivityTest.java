/*
 * Opens VideoActivity with a title extra, reads category tab 2 through LiveScreens.tabRows and
 * expects only vod2 there. It then clicks the title bar's view with id 101 and follows the started
 * Intent to VideoSearchActivity, building that screen from it. Next it types a query and fires the
 * search action. Finally it waits for the result fragment's list to hold only vod1.
 */
package com.qcloud.live.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;

import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.VideoBean;
import com.qcloud.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.qcloud.live.LiveScreens.rows;
import static com.qcloud.live.LiveScreens.tabRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The recorded videos (home menu /sp) by category, and their search from the title bar. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void aCategoryListsItsVideosAndTheSearchFindsByName() {
        TestServer.startWithAuth();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("title", "视频")).setup().get();
        List<?> music = tabRows(activity, 2, 1);
        assertEquals("vod2", ((VideoBean.data) music.get(0)).getId());

        // 101 is a literal view id, not a resource, and the click on it is expected to start the
        // search screen.
        activity.findViewById(101).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSearchActivity.class.getName(), search.getComponent().getClassName());
        VideoSearchActivity searchActivity = Robolectric.buildActivity(VideoSearchActivity.class, search).setup().get();
        searchActivity.searchContent.setText("汇演");
        // Calling onEditorAction with the search action stands in for the keyboard's search key.
        searchActivity.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results come from the fragment in R.id.video_result, read through LiveScreens.rows
        // once the server answers.
        Fragment result = searchActivity.getSupportFragmentManager().findFragmentById(R.id.video_result);
        TestServer.waitFor(() -> rows(result).size() == 1);
        assertEquals("vod1", ((VideoBean.data) rows(result).get(0)).getId());
    }
}
