/*
 * Drives the details screen of work "work3" as user lisi against the in-process test server. It
 * waits for the title to load, then taps like, collect and the author-follow icon, and checks the
 * like count and the three records in the server store. It borrows the view lookup, tap and
 * cleanup helpers of ProductionListActivityTest. It clears lisi's marks on work3 and u1 both
 * before and after, because the store is shared.
 */
package com.elveza.app.ui.activity.production;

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
import static org.junit.Assert.assertTrue;

/** A published work: its details, like, collect and following its author. */
@RunWith(RobolectricTestRunner.class)
public class ProductionDetailsActivityTest {

    @Test
    public void aWorkIsLikedCollectedAndItsAuthorFollowed() throws Exception {
        TestServer.startWithAuth();
        PersonBean me = TestServer.login("lisi", "123456");
        // Cleared first so that the starting like count of "1" and the unchecked boxes do not
        // depend on marks an earlier run left behind.
        ProductionListActivityTest.undo(me.getId(), "work3", "u1");
        ProductionDetailsActivity activity = Robolectric.buildActivity(ProductionDetailsActivity.class,
                new Intent().putExtra("id", "work3").putExtra("type", 1)).setup().get();
        TextView title = (TextView) ProductionListActivityTest.find(activity.getWindow().getDecorView(), v -> v.getId() == R.id.title_tv);
        // The details arrive from the server asynchronously; waiting for the title means the like
        // count below has already been bound.
        TestServer.waitFor(() -> "国画《乌蒙山色》".equals(title.getText().toString()));
        CheckBox like = activity.findViewById(R.id.like_tv);
        assertEquals("1", like.getText().toString());

        ProductionListActivityTest.tap(like);
        TestServer.waitFor(like::isChecked);
        ProductionListActivityTest.tap(activity.findViewById(R.id.collect_tv));
        TestServer.waitFor(((CheckBox) activity.findViewById(R.id.collect_tv))::isChecked);
        ProductionListActivityTest.tap(ProductionListActivityTest.find(activity.getWindow().getDecorView(), v -> v.getId() == R.id.attention_iv));
        // The follow icon is not a checkbox, so the wait polls the store until an attents record
        // with objectId u1 exists.
        TestServer.waitFor(() -> ApiServer.store().find("attents", "objectId", "u1") != null);

        // One more than the "1" read before the like was tapped.
        assertEquals("2", like.getText().toString());
        assertTrue(mark("likes", me.getId(), "work3"));
        assertTrue(mark("collects", me.getId(), "work3"));
        assertTrue(mark("attents", me.getId(), "u1"));
        ProductionListActivityTest.undo(me.getId(), "work3", "u1");
    }

    /**
     * True when the collection holds at least one record whose userId and objectId both equal the
     * given ones.
     */
    private static boolean mark(String collection, String userId, String objectId) {
        return !ApiServer.store().where(collection, o -> userId.equals(Store.str(o, "userId"))
                && objectId.equals(Store.str(o, "objectId"))).isEmpty();
    }
}
