/*
 * Robolectric tests drive VenueListActivity against the test server. open() builds the activity,
 * keeps it and its list in fields, and waits for three seeded rows. choose() opens a filter's
 * popup, waits for its options, lays out the option list and clicks the row whose text matches.
 * row, box and title lay out the main list at 1080x1920 so view holders exist, then read one row's
 * views. Every test calls open() before any helper, since the helpers read the two fields it sets.
 */
package com.elveza.app.ui.activity.venue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C1 the venue list and its filters, C2 like and collect from the list. */
@RunWith(RobolectricTestRunner.class)
public class VenueListActivityTest {
    /**
     * Both fields are null until open() runs. Each helper below reads them, so it must not be
     * called earlier.
     */
    private VenueListActivity activity;
    private RecyclerView list;

    /**
     * Calls TestServer.startWithAuth before every test. The like test then logs in, and the
     * login-free test clears the login.
     */
    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    private void open() {
        activity = Robolectric.buildActivity(VenueListActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerview);
        // Three rows is the full seeded list. Without this wait, the first check could read an
        // adapter that the server's answer has not filled yet.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aTypeFilterNarrowsTheListAndAllSendsNoKey() {
        open();
        // The type option narrows the three venues to two. The area option then narrows those two
        // to one, whose title is checked.
        choose(R.id.filter1, "文化馆");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        choose(R.id.filter2, "大方县");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("大方县文化馆", title(0));
        // "全部" leaves the key out (the server takes "-" literally and would find nothing)
        choose(R.id.filter1, "全部");
        // With both filters back on the all option, the list must return to the full three.
        choose(R.id.filter2, "全部");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anAreaWithNoVenuesEmptiesTheListAndAPagePastTheEndEndsTheLoadMore() {
        open();
        // No seeded venue lies in this area, so the list must empty and the empty view must show.
        choose(R.id.filter2, "黔西市");
        TestServer.waitFor(() -> showsEmpty(activity.getWindow().getDecorView()));
        assertEquals(0, list.getAdapter().getItemCount());
        SmartRefreshLayout layout = activity.findViewById(R.id.contentLayout);
        // On the empty list, autoLoadMore asks for the next page and must report that it started.
        // That page lies past the end, and its answer is what ends the load-more.
        assertTrue(layout.autoLoadMore());
        TestServer.waitFor(layout::autoRefresh); // a pull is taken again once the load-more has ended
    }

    @Test
    public void aLikeAndACollectShowTheirNewCountAndState() throws Exception {
        // The logged-in user's id is matched against stored likes below.
        PersonBean me = TestServer.login("zhangsan", "abc123");
        open();
        // The starting state is read, not assumed, so the check holds whether or not this venue
        // begins liked.
        boolean liked = box(0, R.id.like_tv).isChecked();
        toggles(R.id.like_tv);
        // After one toggle, the store must hold one type 24 like of v1 by this user if the venue
        // was unliked, and none if it was liked. For example, liked=false expects a size of 1.
        assertEquals(liked ? 0 : 1, ApiServer.store().where("likes", o -> me.getId().equals(Store.str(o, "userId"))
                && "v1".equals(Store.str(o, "objectId")) && "24".equals(Store.str(o, "type"))).size());
        // Collect is toggled twice, so the row ends where it began, and each toggle checks its own
        // one-step count change.
        toggles(R.id.collect_tv);
        toggles(R.id.collect_tv);
    }

    /** A tap on the first row's box flips it and moves its count by one, once the server has answered. */
    private void toggles(int id) {
        boolean was = box(0, id).isChecked();
        // The box's text is its count. Unchecked at 5 expects 6 after the click; checked at 5
        // expects 4.
        int n = Integer.parseInt(box(0, id).getText().toString());
        box(0, id).performClick();
        TestServer.waitFor(() -> box(0, id).getText().toString().equals(String.valueOf(was ? n - 1 : n + 1)));
        // The checked state is asserted only after the count text has moved.
        assertEquals(!was, box(0, id).isChecked());
    }

    @Test
    public void aLikeWithoutALoginAsksForItAndStaysOff() {
        // The login is cleared before the activity opens, so the list loads for a visitor.
        TokenManager.getInstance().clearLogin();
        open();
        box(1, R.id.like_tv).performClick();
        // The click must leave the box unchecked and show a dialog. getLatestDialog gives null
        // when no dialog was shown, so that case ends in an exception, not an assertion failure.
        assertFalse(box(1, R.id.like_tv).isChecked());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private void choose(int filter, String value) {
        Shadows.shadowOf(getMainLooper()).idle(); // ends ButterKnife's click debounce
        activity.findViewById(filter).performClick();
        // The popup is taken as the application's latest popup window, so the click just above
        // must be the one that opened it.
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.select_popu_list);
        TestServer.waitFor(() -> options.getAdapter().getItemCount() > 1); // the options' own answer
        // Notifying the adapter and then forcing a layout turns the option data into child views.
        // Without that, getChildCount can be 0 and the loop finds nothing.
        options.getAdapter().notifyDataSetChanged();
        layout(options);
        // Only laid-out children are searched, so an option placed below the 1920-pixel height is
        // not found.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = options.getChildAt(i).findViewById(R.id.select_popu_text);
            if (value.equals(option.getText().toString())) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no option's text equals value, so a misspelled option fails the test
        // here instead of leaving the filter unchanged.
        throw new AssertionError("no option " + value);
    }

    private String title(int row) {
        return ((TextView) row(row).findViewById(R.id.title_tv)).getText().toString();
    }

    private CheckBox box(int row, int id) {
        return row(row).findViewById(id);
    }

    private View row(int row) {
        // The list is laid out first because findViewHolderForAdapterPosition returns null for a
        // position with no bound holder, and itemView would then throw.
        layout(list);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static void layout(View view) {
        // EXACTLY specs fix the size at 1080x1920, so the number of rows bound depends on this
        // size alone.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
