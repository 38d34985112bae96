/*
 * Opens a heritage project by id, checks its title and venue, then likes, collects and follows its
 * venue. The like count read before clicking makes the increment check independent of the loaded
 * number. marked, shared with the other detail tests, reports whether the server's store holds a
 * record for a user and object in a given collection.
 */
package com.elveza.app.ui.activity.featured;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A heritage project, opened from the project list with its id: like, collect, follow its venue. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsActivityTest {

    @Test
    public void aProjectIsLikedCollectedAndItsVenueFollowed() throws Exception {
        TestServer.startWithAuth();
        // The returned user's id is what marked matches against.
        PersonBean me = TestServer.login("zhangsan", "abc123");
        ProjectDetailsActivity activity = Robolectric.buildActivity(ProjectDetailsActivity.class,
                new Intent().putExtra("id", "p4")).setup().get();
        TextView title = activity.findViewById(R.id.title_tv);
        // The title arrives asynchronously; the test waits for it before reading the counts.
        TestServer.waitFor(() -> "威宁铃铛舞".equals(title.getText().toString()));
        assertEquals("毕节市图书馆", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        CheckBox like = activity.findViewById(R.id.like_tv);
        CheckBox collect = activity.findViewById(R.id.collect_tv);
        // Read after loading, so the check below is relative: a shown 7 must become "8".
        int likes = Integer.parseInt(like.getText().toString());

        like.performClick();
        // The checked state changes when the server answers, so the count is read only after it.
        TestServer.waitFor(like::isChecked);
        assertEquals(String.valueOf(likes + 1), like.getText().toString());
        collect.performClick();
        TestServer.waitFor(collect::isChecked);
        activity.findViewById(R.id.attention_iv).performClick();
        // The follow is stored against the venue's id "v1", not the project's id.
        TestServer.waitFor(() -> marked("attents", me, "v1"));
        shadowOf(getMainLooper()).idle(); // ButterKnife lets the next click through after this
        assertTrue(marked("likes", me, "p4"));
        assertTrue(marked("collects", me, "p4"));
    }

    /** Whether the server holds the user's like/collect/follow of the object. */
    static boolean marked(String collection, PersonBean user, String objectId) {
        // Any record with both the user's id and the object's id counts; the same query serves the
        // likes, collects and attents collections.
        return !ApiServer.store().where(collection, o -> user.getId().equals(Store.str(o, "userId"))
                && objectId.equals(Store.str(o, "objectId"))).isEmpty();
    }
}
