/*
 * Logs in as lisi, adds a follow record for u2 straight into the server store, opens the follows
 * screen and waits for one row on the list of page 1. It then calls the same toggle again, which
 * the test expects to remove the record, pulls to refresh and waits for the empty view with no
 * rows left.
 */
package com.elveza.app.ui.activity.user;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Q6 (reached from the homepage's follows link): the venues I follow. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper so work posted during the test does not
        // spill into the next one.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theFollowedVenuesAreListed() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("lisi", "123456");
        JsonObject follow = new JsonObject();
        follow.addProperty("type", "1");
        // lisi acts as u2 here, as the fans test shows by checking u2 records after the same
        // login. Type "1" is the value the venue details test counts for a venue follow.
        ApiServer.store().toggle("attents", "u2", "v2", follow);

        MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Idling lets the pager create and attach page 1 before its view is looked up.
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        // Takes the most recently added child as page 1, which relies on the pager adding the
        // newly shown page last.
        View page = pager.getChildAt(pager.getChildCount() - 1);
        RecyclerView venues = page.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> venues.getAdapter().getItemCount() == 1);
        ApiServer.store().toggle("attents", "u2", "v2", follow); // unfollowed: none left
        // autoRefresh is passed as the condition, so waitFor keeps calling it until it returns
        // true and a refresh actually starts.
        TestServer.waitFor(((SmartRefreshLayout) page.findViewById(R.id.refreshLayout))::autoRefresh);
        TestServer.waitFor(() -> showsEmpty(page));
        assertEquals(0, venues.getAdapter().getItemCount());
    }
}
