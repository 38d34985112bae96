/*
 * Opens the venue news screen with a venue id and checks it against the test server. The server is
 * started with auth before the activity is built, because the activity asks the server for its
 * tabs during setup. The test waits until the pager has an adapter, reads the second tab's title,
 * and then reads the first row that the list fragment loaded.
 */
package com.elveza.app.ui.activity.Information;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.fragment.InfomationPageListFragment;
import com.elveza.commonlib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elveza.app.ui.activity.featured.Screens.fragment;
import static com.elveza.app.ui.activity.featured.Screens.waitForRows;
import static org.junit.Assert.assertEquals;

/** A venue's news, opened from the venue page's "more" with the venue's id: one tab a news type. */
@RunWith(RobolectricTestRunner.class)
public class InfomationMinorActivityTest {

    @Test
    public void aVenuesNewsShowByType() {
        TestServer.startWithAuth();
        // The venue id goes in the "venueId" extra, the key the venue page's "more" uses when it
        // opens this screen.
        InfomationMinorActivity activity = Robolectric.buildActivity(InfomationMinorActivity.class,
                new Intent().putExtra("venueId", "v1")).setup().get();
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        // The adapter is set only once the server has answered, so reading titles before this wait
        // would hit a null adapter.
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // Page titles are zero-based, so index 1 is the second tab.
        assertEquals("文化资讯", pager.getAdapter().getPageTitle(1));

        // The Screens helpers find the activity's list fragment and wait for rows to arrive before
        // anything is read from it.
        List<?> rows = waitForRows(fragment(activity, InfomationPageListFragment.class), 1);
        // The rows come back as List<?>, so a row is cast to InfomationBean.infomation to read its
        // title.
        assertEquals("图书馆春节开放时间通知", ((InfomationBean.infomation) rows.get(0)).title);
    }
}
