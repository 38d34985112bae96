/*
 * Tests TrailerDetailsActivity against the test server, with each test opening it through open(),
 * which waits until the title sent by the server is shown. One test sets a reminder and checks it
 * both in the store and on a freshly opened screen. One seeds a comment straight into the store
 * and checks the Intent that a tap on it starts. One moves a trailer's live time a minute ahead,
 * advances the main looper past that time and follows the live screen that is started.
 */
package com.qcloud.live.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;
import com.qcloud.live.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trailer, opened from the trailer lists with its id: its reminder, its comments, and its live when the countdown ends. */
@RunWith(RobolectricTestRunner.class)
public class TrailerDetailsActivityTest {

    @Test
    public void aReminderSetIsStoredAndShownAsSet() throws Exception {
        TestServer.startWithAuth();
        PersonBean me = TestServer.login("zhangsan", "abc123");
        TrailerDetailsActivity activity = open("tr1", "彝族戏曲展演预告");
        TextView remind = activity.findViewById(R.id.remind_tv);
        // Before its time, the trailer shows a countdown whose text starts with 距开播.
        assertTrue(((TextView) activity.findViewById(R.id.time_tv)).getText().toString().startsWith("距开播"));

        remind.performClick();
        TestServer.waitFor(() -> "已提醒".equals(remind.getText().toString()));
        // The reminder is stored in liveNotices under the user's id and the trailer's id.
        assertFalse(ApiServer.store().where("liveNotices", o -> me.getId().equals(Store.str(o, "userId"))
                && "tr1".equals(Store.str(o, "objectId"))).isEmpty());
        // A second screen for the same trailer must read the reminder back from the server, show
        // it as set and not be clickable.
        TextView again = open("tr1", "彝族戏曲展演预告").findViewById(R.id.remind_tv);
        TestServer.waitFor(() -> "已提醒".equals(again.getText().toString()));
        assertFalse(again.isClickable());
    }

    @Test
    public void aCommentOpensItsThread() throws Exception {
        TestServer.startWithAuth();
        PersonBean me = TestServer.login("zhangsan", "abc123");
        JsonObject comment = new JsonObject();
        comment.addProperty("objectId", "tr2");
        // The empty parentId marks a top-level comment; replies carry their parent's id instead.
        comment.addProperty("parentId", "");
        comment.addProperty("content", "期待开播");
        comment.addProperty("replyUserId", me.getId());
        // add returns the stored object, whose generated id the tap is expected to pass on.
        String commentId = Store.str(ApiServer.store().add("comments", comment), "id");
        comment.addProperty("commentId", commentId);
        TrailerDetailsActivity activity = open("tr2", "民族器乐音乐会预告");
        RecyclerView comments = activity.findViewById(R.id.recyclerview);
        // Waits for the one comment, then lays out the list so it has a child view to tap.
        TestServer.waitFor(() -> comments.getAdapter().getItemCount() == 1);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1000);

        comments.getChildAt(0).performClick();
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentReplyActivity.class.getName(), thread.getComponent().getClassName());
        // The thread screen gets type 7, the trailer's objectId and the comment's id.
        assertEquals(7, thread.getIntExtra("type", 0));
        assertEquals("tr2", thread.getStringExtra("objectId"));
        assertEquals(commentId, thread.getStringExtra("commentId"));
    }

    @Test
    public void theLiveOpensWhenTheCountdownEnds() {
        TestServer.startWithAuth();
        // Sets tr3's live time one minute from now, in the string form RxTimeUtils produces, so
        // the countdown ends within the test.
        ApiServer.store().byId("trailers", "tr3").addProperty("liveTime",
                RxTimeUtils.milliseconds2String(System.currentTimeMillis() + 60000));
        TrailerDetailsActivity activity = open("tr3", "黔剧专场预告");

        // Advancing the main looper by 61 seconds runs the countdown's delayed work one second
        // past its end; the screen is then expected to start the live and finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestServer.waitFor(activity::isFinishing);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("live1", live.getStringExtra("id"));
        // The live screen is built from the Intent the trailer started and must load the title and
        // stream address for live1 from the server.
        LiveDetailsActivity liveActivity = Robolectric.buildActivity(LiveDetailsActivity.class, live).setup().get();
        TextView title = liveActivity.findViewById(R.id.title_tv);
        TestServer.waitFor(() -> "黔剧专场直播".equals(title.getText().toString()));
        assertTrue(((NiceVideoPlayer) liveActivity.findViewById(R.id.videoplayer)).getUrl().endsWith("/files/seed/live1.m3u8"));
    }

    /**
     * Builds the screen with the trailer id in the id extra and waits for the given title, which
     * appears only once the server's answer is bound; callers pass the title stored for that id.
     */
    private static TrailerDetailsActivity open(String id, String title) {
        TrailerDetailsActivity activity = Robolectric.buildActivity(TrailerDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView titleTv = activity.findViewById(R.id.title_tv);
        TestServer.waitFor(() -> title.equals(titleTv.getText().toString()));
        return activity;
    }
}
