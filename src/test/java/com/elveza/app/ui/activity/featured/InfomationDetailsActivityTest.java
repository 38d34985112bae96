/*
 * Opens one heritage news item by its id and checks its title and venue name, then collects it,
 * likes it and follows its venue. Each click waits for the count shown on the check box or for the
 * follow record in the server's store, and the final checks read the store through marked to
 * confirm the like and collect were both saved for the logged-in user.
 */
package com.elveza.app.ui.activity.featured;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elveza.app.ui.activity.featured.ProjectDetailsActivityTest.marked;
import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A heritage news item, opened from the heritage news list with its id: like, collect, follow. */
@RunWith(RobolectricTestRunner.class)
public class InfomationDetailsActivityTest {

    @Test
    public void heritageNewsIsReadLikedCollectedAndItsVenueFollowed() throws Exception {
        TestServer.startWithAuth();
        // The returned user is what marked matches records against.
        PersonBean me = TestServer.login("zhangsan", "abc123");
        InfomationDetailsActivity activity = Robolectric.buildActivity(InfomationDetailsActivity.class,
                new Intent().putExtra("id", "d2")).setup().get();
        TextView title = activity.findViewById(R.id.title_tv);
        // The title arrives asynchronously, so the test waits for it before reading the other
        // fields.
        TestServer.waitFor(() -> "大方漆器展在文化馆开幕".equals(title.getText().toString()));
        assertEquals("毕节市文化馆", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        CheckBox like = activity.findViewById(R.id.like_tv);
        CheckBox collect = activity.findViewById(R.id.collect_tv);

        // Collecting comes first; its count is awaited before the like so the two requests do not
        // overlap.
        collect.performClick();
        TestServer.waitFor(() -> "3".equals(collect.getText().toString()));
        like.performClick();
        // The like count reaches 1 from the item's loaded value.
        TestServer.waitFor(() -> "1".equals(like.getText().toString()));
        assertTrue(like.isChecked() && collect.isChecked());
        activity.findViewById(R.id.attention_iv).performClick();
        // The follow is stored against the venue's id "v2", not the news item's id.
        TestServer.waitFor(() -> marked("attents", me, "v2"));
        shadowOf(getMainLooper()).idle(); // ButterKnife lets the next click through after this
        assertTrue(marked("likes", me, "d2"));
        assertTrue(marked("collects", me, "d2"));
    }
}
