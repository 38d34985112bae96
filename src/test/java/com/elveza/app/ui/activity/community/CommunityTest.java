/*
 * Checks the community screens against the test server: the category pager and its first list, an
 * article's fields, and a welfare activity's like and comment entry. Each test builds the activity
 * with a title or id extra and waits for server answers to reach the views. Clicks that lead
 * elsewhere are checked through the intent Robolectric records instead of starting the next
 * activity. The like test also reads the store directly for one like record of type "13", the same
 * number the comment screen receives as its type.
 */
package com.elveza.app.ui.activity.community;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elveza.app.ui.activity.club.ClubTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Community activities: the category tabs with their lists, one activity's article; a welfare activity. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Before
    public void setUp() {
        // Runs before each test, so each activity below has a server to load from.
        TestServer.startWithAuth();
    }

    @Test
    public void theMenuEntryOpensTheCategoriesAndTheFirstListLeadsToAnActivity() {
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class,
                new Intent().putExtra("title", "公益活动")).setup().get();
        // The pager's tab count arrives with the server's answer, so the test waits for both
        // categories.
        TestServer.waitFor(() -> community.viewPager.getAdapter().getCount() == 2);
        RecyclerView rows = community.findViewById(R.id.recyclerview);
        // The first category's list loads separately from the tabs and holds two rows.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("敬老院送温暖演出", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.title_tv)).getText().toString());

        // A plain performClick is enough here because the row is only clicked once.
        rows.getLayoutManager().findViewByPosition(0).performClick();
        Intent next = shadowOf(community).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity1.class.getName(), next.getComponent().getClassName());
        // Row 0's id travels in the "id" extra.
        assertEquals("cc2", next.getStringExtra("id"));
    }

    @Test
    public void anActivitysArticleShowsItsTitleSourceAndDate() {
        // A different article, "cc3", from the one the list opened.
        CommunityDetailsActivity1 details = Robolectric.buildActivity(CommunityDetailsActivity1.class,
                new Intent().putExtra("id", "cc3")).setup().get();
        TestServer.waitFor(() -> "党史知识专题讲座".equals(details.titleTv.getText().toString()));
        assertEquals("毕节市图书馆", details.sourceTv.getText().toString());
        assertEquals("2018-07-01", details.timeTv.getText().toString());
    }

    @Test
    public void aWelfareActivityIsLikedAndLeadsToItsComments() throws Exception {
        String me = TestServer.login("zhangsan", "abc123").getId();
        CommunityDetailsActivity details = Robolectric.buildActivity(CommunityDetailsActivity.class,
                new Intent().putExtra("id", "wa1")).setup().get();
        // The initial count 4 is awaited first, so the click is measured from the loaded value: 4
        // becomes 5.
        TestServer.waitFor(() -> "4".equals(details.likeTv.getText().toString()));
        click(details.likeTv);
        TestServer.waitFor(() -> "5".equals(details.likeTv.getText().toString()));
        // Exactly one record for this user and object, and with likeType "13", so a like stored
        // under another type would not match.
        assertEquals(1, ApiServer.store().where("likes", o -> me.equals(Store.str(o, "userId"))
                && "wa1".equals(Store.str(o, "objectId")) && "13".equals(Store.str(o, "likeType"))).size());

        click(details.commentTv);
        Intent comments = shadowOf(details).getNextStartedActivity();
        assertEquals(CommentReplyActivity.class.getName(), comments.getComponent().getClassName());
        // Default 0 makes a missing extra fail the assertion rather than throw.
        assertEquals(13, comments.getIntExtra("type", 0));
    }
}
