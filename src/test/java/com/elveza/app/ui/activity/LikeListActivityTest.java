/*
 * Seeds likes on a new post in the server's store and opens the like list with that post id. It
 * checks that the likers appear latest first and that tapping a row opens that liker's homepage.
 * The tearDown runs any main-looper tasks left over so they do not spill into the next test.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E7: who liked a post, latest first; a liker's row opens their homepage. */
@RunWith(RobolectricTestRunner.class)
public class LikeListActivityTest {

    @After
    public void tearDown() {
        // Runs what the list or its callbacks posted to the main looper during the test, so no
        // pending work outlives it.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theLikersAreListed() {
        TestServer.startWithAuth();
        // The nanoTime suffix makes the post id unique, so likes left in the shared store by other
        // tests cannot change the count of 2.
        String post = "post-" + System.nanoTime();
        // u1 likes first and u2 second, so with latest first u2 takes row 0 and u1 takes row 1.
        ApiServer.store().toggle("likes", "u1", post, new JsonObject());
        ApiServer.store().toggle("likes", "u2", post, new JsonObject());

        // as CircleDetaileActivity and ProductionDetailsActivity open it
        LikeListActivity activity = Robolectric.buildActivity(LikeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LikeListActivity.class).putExtra("id", post)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand so it creates child views; without this
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row 0 is u2, shown as 李四, because its like was stored last.
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

        // Row 1 is u1's row; its click must start PersonHomeActivity with "u1" in the "id" extra.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1", next.getStringExtra("id"));
    }
}
