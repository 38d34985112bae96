/*
 * Checks CommentRequest's like and follow calls against the test server under Robolectric, with a
 * bare Activity from setUp as each request's context. Each request reports through a callback, so
 * the tests keep its Boolean in a one-slot array that the lambda can write, and wait until it is
 * set. The like test then counts the rows the server stored. The follow test checks that a dialog
 * is left showing.
 */
package com.elveza.commonlib.utils;

import android.app.Activity;

import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.UserManager;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Like, collect and follow go to the server, which toggles them. */
@RunWith(RobolectricTestRunner.class)
public class CommentRequestTest {
    private Activity activity;

    @Before
    public void setUp() {
        TestServer.startWithAuth();
        // Built after the server starts, and given to every request as its Activity; the follow
        // test looks for its dialog through ShadowDialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aLikeIsStoredAndTakenBackByTheSecondTap() throws Exception {
        PersonBean me = TestServer.login("zhangsan", "abc123");
        // The nanoTime suffix gives a post no other run has liked, so likes left in the store
        // cannot shift the expected counts of 1 and then 0.
        String post = "liked-post-" + System.nanoTime();

        assertTrue(like(post));
        assertEquals(1, likesOf(me.getId(), post));
        assertTrue(like(post));
        assertEquals(0, likesOf(me.getId(), post));
    }

    @Test
    public void aFollowWithoutALoginFailsAndAsksForTheLogin() {
        // A user object with an id set locally but no login through the server; the follow is
        // expected to fail and to show a dialog.
        PersonBean nobody = new PersonBean();
        nobody.setId("u1");
        UserManager.getInstance().setUserInfo(nobody);
        final Boolean[] result = new Boolean[1];
        CommentRequest.postAttention(activity, "u2", 0, ok -> result[0] = ok);
        TestServer.waitFor(() -> result[0] != null);

        assertFalse(result[0]);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private boolean like(String objectId) {
        final Boolean[] result = new Boolean[1];
        CommentRequest.postLike(activity, objectId, 1, ok -> result[0] = ok);
        TestServer.waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Counts the like rows the store holds for this user and object, read straight from the server
     * rather than through the app.
     */
    private static int likesOf(String userId, String objectId) {
        return ApiServer.store().where("likes", o -> userId.equals(Store.str(o, "userId"))
                && objectId.equals(Store.str(o, "objectId"))).size();
    }
}
