/*
 * Tests VideoDetailsActivity, opened by video id through open(), which waits until the title is
 * filled from the server. The first test taps like, collect and follow, checking each in the UI or
 * the store, and then writes a comment and a reply through dialogs with write(). The second pages
 * the related-videos list with load-more and checks that the page where the list has ended adds
 * nothing. The footer's text is read with footer(), and marked() tells whether the store has a
 * user's row for an object.
 */
package com.qcloud.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;
import com.qcloud.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recorded video, opened from the video lists with its id: like, collect, follow its venue, comment and reply. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    @Test
    public void aVideoIsLikedCollectedFollowedCommentedAndReplied() throws Exception {
        TestServer.startWithAuth();
        PersonBean me = TestServer.login("lisi", "123456");
        VideoDetailsActivity activity = open("vod1");
        // The player is given the address of vod1's file on the server.
        assertTrue(activity.videoplayer.getUrl().endsWith("/files/seed/vod1.mp4"));

        activity.likeTv.performClick();
        TestServer.waitFor(activity.likeTv::isChecked);
        activity.collectTv.performClick();
        TestServer.waitFor(activity.collectTv::isChecked);
        // Follow is toggled twice, waiting on the store each time, so the user's follow of v2 ends
        // as it began.
        boolean followed = marked("attents", me, "v2");
        activity.attentionIv.performClick();
        TestServer.waitFor(() -> marked("attents", me, "v2") != followed);
        activity.attentionIv.performClick(); // and back: other tests count this user's follows
        TestServer.waitFor(() -> marked("attents", me, "v2") == followed);
        assertTrue(marked("likes", me, "vod1") && marked("collects", me, "vod1"));

        activity.commentTv.performClick();
        // The comment button opens a list dialog; write() goes on from it to the writer dialog and
        // returns once the comment is stored.
        write(ShadowDialog.getLatestDialog(), "很精彩的演出");
        JsonObject comment = ApiServer.store().find("comments", "content", "很精彩的演出");
        assertEquals("vod1", Store.str(comment, "objectId"));

        shadowOf(getMainLooper()).idle(); // the answer shows, and ButterKnife lets the next click through
        activity.commentTv.performClick();
        // The second click opens a new comment dialog that now lists the comment; its list is laid
        // out so the first row has a view to tap.
        RecyclerView comments = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1000);
        // Tapping a comment is expected to open a dialog titled 回复, which comes after the click,
        // so the latest dialog is polled for that title.
        comments.getChildAt(0).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title_tv) != null
                && "回复".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString()));
        write(ShadowDialog.getLatestDialog(), "同感");
        // The reply is stored with the first comment's id as its parentId.
        assertEquals(Store.str(comment, "id"), Store.str(ApiServer.store().find("comments", "content", "同感"), "parentId"));
    }

    @Test
    public void theErrorCodeOfAnEndedListEndsTheLoadMore() {
        TestServer.startWithAuth();
        VideoDetailsActivity activity = open("vod2");
        // related is the adapter's data list, read again by each wait below.
        List<?> related = ((BaseQuickAdapter) activity.recyclerview.getAdapter()).getData();
        TestServer.waitFor(() -> related.size() == 1); // page 0 (every video) without its first

        activity.refreshLayout.autoLoadMore();
        // The main looper is idled after each autoLoadMore so the posted load runs before the wait
        // for the server's answer.
        shadowOf(getMainLooper()).idle();
        TestServer.waitFor(() -> related.size() == 3 && "加载完成".equals(footer(activity.refreshLayout)));
        activity.refreshLayout.autoLoadMore(); // page 2: 101, the list has ended
        shadowOf(getMainLooper()).idle();
        TestServer.waitFor(() -> "加载完成".equals(footer(activity.refreshLayout)));
        // The ended page adds nothing, so the list stays at three.
        assertEquals(3, related.size());
        assertTrue(activity.refreshLayout.autoLoadMore());
    }

    private static VideoDetailsActivity open(String id) {
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // Waits until the server's answer has filled the title, so the views the tests use are
        // bound.
        TestServer.waitFor(() -> activity.titleTv.getText().length() > 0);
        return activity;
    }

    /** Opens the writer from the comment (or reply) dialog, types the text and publishes it. */
    private static void write(Dialog list, String text) {
        // Clicking the content field opens the writer as a new dialog, which then becomes the
        // latest one.
        list.findViewById(R.id.content_et).performClick();
        Dialog writer = ShadowDialog.getLatestDialog();
        ((EditText) writer.findViewById(R.id.comment_et)).setText(text);
        writer.findViewById(R.id.publish_tv).performClick();
        // Returns only once the store holds a comment with exactly this text, so callers can look
        // it up by content.
        TestServer.waitFor(() -> ApiServer.store().find("comments", "content", text) != null);
    }

    /**
     * True when the collection in the store has a row for this user's id and this object id.
     */
    private static boolean marked(String collection, PersonBean user, String objectId) {
        return !ApiServer.store().where(collection, o -> user.getId().equals(Store.str(o, "userId"))
                && objectId.equals(Store.str(o, "objectId"))).isEmpty();
    }

    /** The load-more footer's words. */
    private static String footer(SmartRefreshLayout layout) {
        // Searches the layout's children from the last one and skips ViewGroups, looking for a
        // TextView whose text starts with 加载 or 正在加载. When no such text is found it returns an
        // empty string, which never equals the text the waits expect.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && !(child instanceof ViewGroup)) {
                String text = ((TextView) child).getText().toString();
                if (text.startsWith("加载") || text.startsWith("正在加载")) {
                    return text;
                }
            }
        }
        return "";
    }
}
