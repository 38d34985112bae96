/*
 * Checks the message centre, with a fresh server and a login before each test. The first test
 * reads page 0 of the pager and expects two notifications in a fixed order. The second test adds
 * four comments to the store before the activity starts and opens both lists from page 1. The
 * replies list must hold only the comment whose parentId is the user's own comment. The
 * left-messages list must hold only the comment on work1. The user's own comment and the one on
 * circle1 must appear in neither list.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.follow;
import static com.elveza.app.ui.activity.subscribe.BookingKit.item;
import static com.elveza.app.ui.activity.subscribe.BookingKit.start;
import static org.junit.Assert.assertEquals;

/** R1: my notifications; R2: comments and replies addressed to me. */
@RunWith(RobolectricTestRunner.class)
public class MessageTypeListActivityTest {

    @Before
    public void setUp() throws Exception {
        // Stopping first gives each test a fresh store, so comments added by one test cannot show
        // up in the other test's lists.
        ApiServer.stop();
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
    }

    @Test
    public void theNotificationsAreThoseToMeOrToAll() {
        MessageTypeListActivity messages = start(MessageTypeListActivity.class, new Intent());
        RecyclerView list = page(messages, 0).getView().findViewById(R.id.recyclerview);
        // Exactly two notifications must load, those addressed to this user or to all, in the
        // order asserted next.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("预约审核通过", title(list, 0));
        assertEquals("系统升级通知", title(list, 1));
    }

    @Test
    public void repliesToMyCommentsAndMessagesOnMineAreListedApart() {
        // The comments go into the store before the activity starts, so they are already there
        // when its lists load.
        comment("mine", "u1", "", "work2", "我的评论");
        // r1 points at the user's own comment through parentId, which makes it the single reply
        // expected below.
        comment("r1", "u2", "mine", "work2", "同意你的看法");
        comment("m1", "u2", "", "work1", "作品很棒"); // on my work, as the app posts it: with no landlordUserId
        // m2 is by u2 on circle1 with no parent and must appear in neither list.
        comment("m2", "u2", "", "circle1", "自己的帖子");
        MessageTypeListActivity messages = start(MessageTypeListActivity.class, new Intent());
        Fragment replyTab = page(messages, 1);
        click(replyTab.getView().findViewById(R.id.reply_layout));
        MessageCommentActivity replies = follow(messages, MessageCommentActivity.class);
        RecyclerView list = replies.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李四 回复了你", title(list, 0));

        click(replyTab.getView().findViewById(R.id.leave_layout));
        MessageCommentActivity left = follow(messages, MessageCommentActivity.class);
        RecyclerView leftList = left.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> leftList.getAdapter().getItemCount() == 1);
        assertEquals("作品很棒", ((TextView) item(leftList, 0).findViewById(R.id.content_tv)).getText().toString());
    }

    /**
     * Builds a comment record by hand: nickName comes from the author, with u1 getting one name
     * and every other author the other; an empty parentId marks a comment that replies to nobody.
     */
    private static void comment(String id, String by, String parentId, String objectId, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("replyUserId", by);
        c.addProperty("nickName", by.equals("u1") ? "张三" : "李四");
        c.addProperty("parentId", parentId);
        c.addProperty("objectId", objectId);
        c.addProperty("content", content);
        ApiServer.store().add("comments", c);
    }

    /**
     * Moves the pager to index, then asks its adapter's instantiateItem for the page at that
     * index; the cast assumes the adapter's pages are support Fragments.
     */
    private static Fragment page(MessageTypeListActivity messages, int index) {
        ViewPager pager = messages.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        TestServer.waitFor(() -> true);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /**
     * Reads title_tv from the row at position, fetched through BookingKit.item.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.title_tv)).getText().toString();
    }
}
