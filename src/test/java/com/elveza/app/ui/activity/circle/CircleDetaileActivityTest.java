/*
 * Opens a circle post with a seeded comment and checks its rows. It then likes the post, opens
 * comments and replies, and forwards the post with text. The forwarded post is opened and must
 * show the forwarder above the quoted original. The server is stopped both before and after the
 * test, so the counts come from a fresh seed and this test's changes do not reach others.
 */
package com.elveza.app.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.AccountKit;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.elveza.app.ui.activity.AccountKit.click;
import static com.elveza.app.ui.fragment.CircleKit.clickBar;
import static com.elveza.app.ui.fragment.CircleKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleDetaileActivityTest {

    /** Leaves a fresh seed to the next test (this one's posts, likes and follows go). */
    @After
    public void tearDown() {
        // Stopping the server makes the next startWithAuth reseed the store.
        ApiServer.stop();
    }

    @Test
    public void showsAPostWithItsCommentsAndForwardsIt() throws Exception {
        ApiServer.stop(); // a fresh seed: the checks count the seed's posts, likes and follows
        TestServer.startWithAuth();
        // The test acts as zhangsan, so the forwarded post is shown under 张三.
        TestServer.login("zhangsan", "abc123");
        // Adds a comment on circle1 with a known commentId, so the comment row and the extra it
        // passes can be checked.
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", "circle1-c1");
        comment.addProperty("objectId", "circle1");
        comment.addProperty("parentId", "");
        comment.addProperty("content", "绣得真好");
        ApiServer.store().add("comments", comment);
        CircleDetaileActivity detail = open("circle1");
        RecyclerView rows = detail.findViewById(R.id.recyclerview);
        // Two rows means the post plus the seeded comment. The name check also waits until row 0
        // is bound.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2 && "李四".equals(text(rows, 0, R.id.name_tv)));
        assertEquals("周末去看了非遗展，刺绣太精美了", text(rows, 0, R.id.describe_tv));
        assertEquals("评论 1", text(rows, 0, R.id.comment_count_tv));
        assertEquals("绣得真好", text(rows, 1, R.id.content_tv));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent replies = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentReplyActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("circle1-c1", replies.getStringExtra("commentId"));

        click(detail, R.id.like_tv);
        // After zhangsan's like, the count must read 4, which matches the like count in the fresh
        // seed.
        TestServer.waitFor(() -> "4".equals(shows(detail, R.id.like_tv)));
        click(detail, R.id.comment_tv);
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentReplyActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("circle1", comments.getStringExtra("objectId"));
        // The comment button opens CommentReplyActivity for the post itself, with "isReply" true.
        assertTrue(comments.getBooleanExtra("isReply", false));

        click(detail, R.id.transmit_tv);
        TranspondCircleActivity forward = Robolectric.buildActivity(TranspondCircleActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("@李四", shows(forward, R.id.name_tv));
        clickBar(forward, 102);
        // Forwarding with no text is refused locally with a toast.
        assertEquals("请填写有意思的内容!", ShadowToast.getTextOfLatestToast());
        AccountKit.type(forward, R.id.et_content, "值得一看");
        clickBar(forward, 102);
        TestServer.waitFor(() -> AccountKit.dialogShows("转发成功"));
        JsonObject stored = ApiServer.store().find("circles", "content", "值得一看");
        // The stored forward points back to the original through forwardedObjectId.
        assertEquals("circle1", stored.get("forwardedObjectId").getAsString());

        RecyclerView shown = open(stored.get("id").getAsString()).findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> "张三".equals(text(shown, 0, R.id.name_tv)));
        assertEquals("值得一看", text(shown, 0, R.id.transmit_content_tv));
        // The forward quotes the original author as "@李四" in front of the original text.
        assertEquals("@李四周末去看了非遗展，刺绣太精美了", text(shown, 0, R.id.describe_tv));
    }

    /**
     * Builds the intent the way other screens open a post: with the post id in the "id" extra.
     */
    private static CircleDetaileActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetaileActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(CircleDetaileActivity.class, intent).setup().get();
    }

    private static String shows(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
