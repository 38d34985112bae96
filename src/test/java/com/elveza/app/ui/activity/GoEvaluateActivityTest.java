/*
 * Tests GoEvaluateActivity, logged in as zhangsan. One test reviews a site order and reads the
 * review back through EvaluateMainActivity. The other opens a book's CommentReplyActivity in book
 * mode, follows its "write" to the review screen and checks what is stored. review() fills stars
 * and text, submits, and returns only after the success toast, so callers can query the store at
 * once. Object ids built with nanoTime make each find and count see only this test's review.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** F2 and D14: a review with stars reaches the server and shows in the item's ratings. */
@RunWith(RobolectricTestRunner.class)
public class GoEvaluateActivityTest {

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
     * setRating takes the int as stars, and the server stores it as text, for example 4 as "4".
     */
    private static void review(Intent intent, int stars, String text) {
        GoEvaluateActivity activity = Robolectric.buildActivity(GoEvaluateActivity.class, intent).setup().get();
        ((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(stars);
        ((EditText) activity.findViewById(R.id.content_et)).setText(text);
        activity.findViewById(R.id.submit_btn).performClick();
        TestServer.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSiteOrderReviewShowsInTheRatings() {
        // A new site id means the ratings screen must count exactly one review.
        String site = "site-" + System.nanoTime();
        // as MySiteInfoActivity opens it for an order waiting for its review
        review(new Intent(RuntimeEnvironment.getApplication(), GoEvaluateActivity.class)
                .putExtra("orderId", "order-1").putExtra("id", site).putExtra("type", 16), 4, "场地干净");
        JsonObject stored = ApiServer.store().find("comments", "objectId", site);
        assertEquals("4", Store.str(stored, "stars"));
        // The order id from the intent is stored with the review.
        assertEquals("order-1", Store.str(stored, "orderId"));

        EvaluateMainActivity ratings = Robolectric.buildActivity(EvaluateMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateMainActivity.class).putExtra("id", site)).setup().get();
        TextView count = ratings.findViewById(R.id.count_tv);
        TestServer.waitFor(() -> "共1条评价".equals(count.getText().toString()));
        RecyclerView list = ratings.findViewById(R.id.recyclerView);
        // The list is laid out at 480×800 here so that it creates its row views and getChildAt(0)
        // can read the first one.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("4星", ((TextView) list.getChildAt(0).findViewById(R.id.stars_tv)).getText().toString());
        assertEquals("场地干净", ((TextView) list.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void aBookIsReviewedThroughTheEvaluateRoute() {
        String book = "book-" + System.nanoTime();
        // EBookDetailsActivity opens the book's comments by the /comment/list route; "write" goes to /evaluate/go
        CommentReplyActivity comments = Robolectric.buildActivity(CommentReplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentReplyActivity.class)
                        .putExtra("objectId", book).putExtra("type", 2).putExtra("isBook", true)).setup().get();
        comments.findViewById(R.id.replay_content).performClick();
        // The start is read from the application's shadow because the activity opened
        // GoEvaluateActivity through a route.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoEvaluateActivity.class.getName(), next.getComponent().getClassName());
        // The comments were opened with type 2, but the review screen they start must get type 27.
        assertEquals(27, next.getIntExtra("type", 0));

        review(next, 5, "值得一读");
        JsonObject stored = ApiServer.store().find("comments", "objectId", book);
        // The 27 passed on by the route is what the server stores as productType.
        assertEquals("27", Store.str(stored, "productType"));
        assertEquals("5", Store.str(stored, "stars"));
    }
}
