/*
 * Makes sure a u1→u2 follow exists, logs in as lisi and checks that the fans list shows 张三 as its
 * only row. It then taps that row's follow box twice, waiting for a u2→u1 record to appear in the
 * store after the first tap and vanish after the second. follows counts store records for a user
 * and object pair; it guards the seeding and checks each tap.
 */
package com.elveza.app.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Q5 (reached from the homepage's fans link): my fans; following back toggles on the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aFanIsListedAndFollowedBackThenNoMore() throws Exception {
        TestServer.startWithAuth();
        // There is no setUp restart, so an earlier test may already have added the record. Calling
        // toggle again would remove it, so the record is seeded only when absent.
        if (follows("u1", "u2") == 0) {
            JsonObject follow = new JsonObject();
            follow.addProperty("type", "0");
            ApiServer.store().toggle("attents", "u1", "u2", follow);
        }
        TestServer.login("lisi", "123456");

        MyFansActivity activity = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates its child views. Without this, getChildAt(0)
        // would find no row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // The first tap follows back, and the second tap must undo it.
        list.getChildAt(0).findViewById(R.id.attention_cbx).performClick();
        TestServer.waitFor(() -> follows("u2", "u1") == 1);
        list.getChildAt(0).findViewById(R.id.attention_cbx).performClick();
        TestServer.waitFor(() -> follows("u2", "u1") == 0);
    }

    private static int follows(String userId, String objectId) {
        return ApiServer.store().where("attents", o -> userId.equals(Store.str(o, "userId"))
                && objectId.equals(Store.str(o, "objectId"))).size();
    }
}
