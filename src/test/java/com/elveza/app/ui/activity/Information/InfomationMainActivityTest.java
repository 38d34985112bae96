/*
 * Opens the news screen with no extras and waits for the tabs, which are built from the news types
 * the server returns. The test expects exactly two tabs, with "通知公告" first. On the first tab it
 * checks the first notice, then picks a venue in the first filter and waits for the empty view,
 * since no notice matches that venue.
 */
package com.elveza.app.ui.activity.Information;

import android.support.v4.view.ViewPager;

import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.fragment.InfomationMainFrament;
import com.elveza.commonlib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elveza.app.ui.activity.featured.Screens.fragment;
import static com.elveza.app.ui.activity.featured.Screens.pick;
import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static com.elveza.app.ui.activity.featured.Screens.waitForRows;
import static org.junit.Assert.assertEquals;

/** The news, opened from the home tab's message icon (no extras): one tab a news type, a venue filter. */
@RunWith(RobolectricTestRunner.class)
public class InfomationMainActivityTest {

    @Test
    public void newsShowByTypeAndNarrowToAVenue() {
        TestServer.startWithAuth();
        InfomationMainActivity activity = Robolectric.buildActivity(InfomationMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        // The pager gets its adapter only after the types load, so the title and count are read
        // after this wait.
        TestServer.waitFor(() -> pager.getAdapter() != null);
        assertEquals("通知公告", pager.getAdapter().getPageTitle(0));
        assertEquals(2, pager.getAdapter().getCount());

        InfomationMainFrament notices = fragment(activity, InfomationMainFrament.class);
        // The first page must hold at least one row before its first title can be compared.
        List<?> rows = waitForRows(notices, 1);
        assertEquals("图书馆春节开放时间通知", ((InfomationBean.infomation) rows.get(0)).title);
        pick(notices.getView().findViewById(R.id.filter1), "毕节市文化馆");
        // Choosing "毕节市文化馆" is expected to leave the notices tab with no rows, so the wait ends
        // when the empty view shows.
        TestServer.waitFor(() -> showsEmpty(notices.getView()));
    }
}
