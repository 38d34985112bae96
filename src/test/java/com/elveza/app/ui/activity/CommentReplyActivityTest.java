/*
 * Robolectric tests of CommentReplyActivity running against the test server, logged in as zhangsan
 * before each test. Each test opens the activity with extras that pick the mode: a comment on an
 * object, or a reply to a comment. It writes through the comment dialog and then checks both the
 * toast and the stored "comments". Unique texts built with System.nanoTime let stored() and find()
 * match only the row this test wrote.
 */
package com.elveza.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elveza.app.R;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** F1: the comments of an item, writing a comment and a reply; an empty comment is not sent. */
@RunWith(RobolectricTestRunner.class)
public class CommentReplyActivityTest {

    /** Runs what the last click posted (ButterKnife enables clicks again there, for the next test). */
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
    }

    /**
     * setup() takes the activity through create, start and resume, so its first page request is
     * already under way when this returns.
     */
    private static CommentReplyActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyActivity.class).putExtras(extras);
        return Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().get();
    }

    /**
     * The click must come first because it opens the dialog. Without it, getLatestDialog would
     * return an older dialog or null.
     */
    private static void write(CommentReplyActivity activity, String text) {
        activity.findViewById(R.id.replay_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_et)).setText(text);
        dialog.findViewById(R.id.publish_tv).performClick();
    }

    private static int stored(String content) {
        // This counts every stored comment whose content equals the text exactly. A count of 2
        // would mean the publish was sent twice.
        return ApiServer.store().where("comments", o -> content.equals(Store.str(o, "content"))).size();
    }

    @Test
    public void aCommentIsListedWrittenAndShown() {
        // as a venue's details open it
        CommentReplyActivity activity = open(new Intent().putExtra("type", 24).putExtra("objectId", "v1").putExtra("isReply", true));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The test expects object v1 to hold at least two seeded comments, so this wait means the
        // first page has arrived.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 2);

        String text = "很喜欢这里 " + System.nanoTime();
        write(activity, text);
        TestServer.waitFor(() -> "留言发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stored(text));
        // At least one more row than before means the new comment made it into the list.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void aCommentWrittenAfterLoadingMoreListsEachCommentOnce() {
        // A fresh object id means only the twelve comments added below belong to it.
        String object = "v-paged-" + System.nanoTime();
        for (int i = 0; i < 12; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("objectId", object);
            comment.addProperty("parentId", "");
            comment.addProperty("content", "留言 " + i);
            ApiServer.store().add("comments", comment);
        }
        CommentReplyActivity activity = open(new Intent().putExtra("type", 24).putExtra("objectId", object).putExtra("isReply", true));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // This is the adapter's own data list, so the waits below see every change the activity
        // makes to it.
        List<CommentBean.comment> rows = ((CommentAdapter) list.getAdapter()).getData();
        TestServer.waitFor(() -> rows.size() == 10);
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        TestServer.waitFor(() -> rows.size() == 12);

        String text = "翻页后留言 " + System.nanoTime();
        write(activity, text);
        TestServer.waitFor(() -> "留言发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the post there are 13 comments. Size 10 with the new text first means the list was
        // reloaded from page one rather than extended to 13 rows, so no comment appears twice.
        TestServer.waitFor(() -> rows.size() == 10 && text.equals(rows.get(0).content));
    }

    @Test
    public void aReplyGoesToTheComment() {
        // With commentId and without isReply, the activity is in reply mode for comment c1.
        CommentReplyActivity activity = open(new Intent().putExtra("type", 24).putExtra("objectId", "v1")
                .putExtra("commentId", "c1").putExtra("landlordUserId", "u2"));
        String text = "同意 " + System.nanoTime();
        write(activity, text);
        TestServer.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is stored as a comment whose parentId is the replied comment's id.
        assertEquals("c1", Store.str(ApiServer.store().find("comments", "content", text), "parentId"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        CommentReplyActivity activity = open(new Intent().putExtra("type", 24).putExtra("objectId", "v1").putExtra("isReply", true));
        int before = ApiServer.store().all("comments").size();
        // Whitespace-only text counts as empty.
        write(activity, "   ");
        // No waitFor is needed, because the check happens before any request is sent.
        assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ApiServer.store().all("comments").size());
    }
}
