/*
 * Tests AttentionListActivity, which lists the trailers of venues the logged-in user follows,
 * against the test server. Both tests first make sure the user follows venue v2 by toggling the
 * attents store directly, and they put that follow back as they found it at the end. This matters
 * because follow() toggles rather than sets. The first test checks the two rows, a like tap on the
 * first row and the opening of the second. The second test unfollows and refreshes until the list
 * is empty.
 */
package com.qcloud.live.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;
import com.qcloud.live.R;
import com.qcloud.live.bean.TrailerListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The followed venues' updates (the live home's "关注动态", logged in): their trailers, liked and opened. */
@RunWith(RobolectricTestRunner.class)
public class AttentionListActivityTest {

    @Test
    public void theFollowedVenuesTrailersAreListedLikedAndOpened() throws Exception {
        TestServer.startWithAuth();
        PersonBean me = TestServer.login("lisi", "123456");
        // The follow state is read first because follow() toggles, and calling it while v2 is
        // already followed would unfollow it.
        boolean followed = marked("attents", me, "v2");
        if (!followed) {
            follow(me);
        }
        AttentionListActivity activity = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        List<?> rows = ((BaseQuickAdapter) list.getAdapter()).getData();
        // Waits for v2's two trailers, which must come as tr1 then tr3.
        TestServer.waitFor(() -> rows.size() == 2);
        TrailerListBean.ListBean first = (TrailerListBean.ListBean) rows.get(0);
        assertEquals("tr1", first.getId());
        assertEquals("tr3", ((TrailerListBean.ListBean) rows.get(1)).getId());

        // Measure and layout give the RecyclerView child views, which it lacks before a layout
        // pass, so getChildAt can reach the like box.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        // The count and state before the tap are kept because the row may already be liked from
        // earlier. A liked count of 5 must become 4, and an unliked 5 must become 6.
        int likes = first.getLikeCount();
        boolean liked = first.getIsLike() == 1;
        list.getChildAt(0).findViewById(R.id.like_cbx).performClick();
        TestServer.waitFor(() -> (first.getIsLike() == 1) != liked);
        assertEquals(likes + (liked ? -1 : 1), first.getLikeCount());
        assertEquals(!liked, marked("likes", me, "tr1"));

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrailerDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("tr3", opened.getStringExtra("id"));
        if (!followed) {
            follow(me); // taken back: other tests count this user's follows
        }
    }

    @Test
    public void aRefreshAfterTheLastUnfollowEmptiesTheList() throws Exception {
        TestServer.startWithAuth();
        PersonBean me = TestServer.login("lisi", "123456");
        boolean followed = marked("attents", me, "v2");
        if (!followed) {
            follow(me);
        }
        AttentionListActivity activity = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        List<?> rows = ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter()).getData();
        TestServer.waitFor(() -> rows.size() == 2);
        // The unfollow goes straight to the store, so the screen only learns of it on a refresh.
        follow(me); // unfollowed
        // autoRefresh itself is the condition, so it is retried until it reports that a refresh
        // began.
        TestServer.waitFor(((SmartRefreshLayout) activity.findViewById(R.id.content_layout))::autoRefresh);
        TestServer.waitFor(rows::isEmpty);
        // Restores the follow only if the user had it before the test, so the store ends as it was
        // found.
        if (followed) {
            follow(me);
        }
    }

    /**
     * Writes a type 1 attents row for the user and v2 through the store's toggle; the tests call
     * it both to follow and to unfollow.
     */
    private static void follow(PersonBean me) {
        JsonObject follow = new JsonObject();
        follow.addProperty("type", "1");
        ApiServer.store().toggle("attents", me.getId(), "v2", follow);
    }

    private static boolean marked(String collection, PersonBean user, String objectId) {
        return !ApiServer.store().where(collection, o -> user.getId().equals(Store.str(o, "userId"))
                && objectId.equals(Store.str(o, "objectId"))).isEmpty();
    }
}
