/*
 * Robolectric tests for the me tab, the Q1 item, and for the points screen, the Q8 item. setUp
 * restarts the server before each test so the seeded counts start the same. meTab opens
 * MainActivity on tab 4. The tests read the username and count labels, click entries and check the
 * started Intent, or follow it into the next activity. The last test shows that the tab refreshes
 * its counts when it is shown again after a follow made on the circle tab.
 */
package com.elveza.app.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.integral.IntegralRuleActivity;
import com.elveza.app.ui.activity.integral.MyIntegralActivity;
import com.elveza.app.ui.activity.user.MyCollectActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.follow;
import static com.elveza.app.ui.activity.subscribe.BookingKit.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Q1: the me tab's summary and its entries, refreshed when the tab is shown again; Q8: my points. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    @Before
    public void setUp() {
        // Stops and restarts the server so that earlier tests' follows and collects do not change
        // the counts asserted here.
        ApiServer.stop();
        TestServer.startWithAuth();
    }

    @Test
    public void theMeTabShowsTheUsersCountsAndOpensTheirScreens() throws Exception {
        TestServer.login("zhangsan", "abc123");
        JsonObject fan = new JsonObject();
        // Stores a follow between u2 and u1 before the tab opens, which is why the fans label is
        // expected to read "1".
        ApiServer.store().toggle("attents", "u2", "u1", fan);
        MainActivity main = meTab();
        TestServer.waitFor(() -> "张三".equals(text(main, R.id.username)));
        assertEquals("1", text(main, R.id.fans_tv));
        assertEquals("3", text(main, R.id.collect_tv));
        assertEquals("积分：12", text(main, R.id.integral_tv));

        click(main.findViewById(R.id.collect_layout));
        assertEquals(MyCollectActivity.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.integral_tv));
        // follow starts the activity that main just launched and returns it, so the points screen
        // can be inspected.
        MyIntegralActivity points = follow(main, MyIntegralActivity.class);
        RecyclerView records = points.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> records.getAdapter().getItemCount() == 3);
        // Usable points are 12, matching the "积分：12" label on the tab; 15 are shown as added.
        TestServer.waitFor(() -> "12分".equals(text(points, R.id.usable_integral_tv)));
        assertEquals("15分", text(points, R.id.add_integral_tv));
        click(points.findViewById(R.id.rule_tv));
        follow(points, IntegralRuleActivity.class);
    }

    @Test
    public void loggedOutTheTabAsksToLogInFirst() {
        // Clears the saved login so that the tab renders the logged-out state.
        TokenManager.getInstance().clearLogin();
        MainActivity main = meTab();
        assertEquals("未登录", text(main, R.id.username));
        assertEquals("0", text(main, R.id.fans_tv));
        click(main.findViewById(R.id.my_site_tv));
        // While logged out, "my site" shows a dialog instead of opening a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        java.util.ArrayList<android.view.View> confirm = new java.util.ArrayList<>();
        // findViewsWithText can match any view with that text, so the Button is filtered out below
        // before it is clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
        click(confirm.stream().filter(v -> v instanceof android.widget.Button).findFirst().get());
        Intent login = next(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theMeTabShownAgainCountsAFollowMadeOnTheCircleTab() throws Exception {
        TestServer.login("zhangsan", "abc123");
        // Built without the "Tab" extra; the person tab is then selected by clicking it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_person));
        TestServer.waitFor(() -> "张三".equals(text(main, R.id.username)));
        // Keeps the follow count shown before the follow, so the check below asserts an increase
        // of exactly one.
        int follows = Integer.parseInt(text(main, R.id.attention_tv));

        click(main.findViewById(R.id.tab_circle));
        // Reads page 1 of the circle tab, waiting for three rows; row 2's author is u2.
        RecyclerView latest = CircleKit.feed(main, 1, 3);
        CircleKit.row(latest, 2, R.id.attention_btn).performClick();
        // Waits for the server to store the follow from u1 to u2 before the tab is reselected.
        TestServer.waitFor(() -> !ApiServer.store().where("attents", o -> o.get("objectId").getAsString().equals("u2")
                && o.get("userId").getAsString().equals("u1")).isEmpty());
        click(main.findViewById(R.id.tab_person));
        // Selecting the tab again must re-fetch the summary, for example going from N to N + 1
        // follows.
        TestServer.waitFor(() -> String.valueOf(follows + 1).equals(text(main, R.id.attention_tv)));
        ApiServer.stop(); // leaves a fresh seed to the next test
    }

    private static MainActivity meTab() {
        // Tab index 4 makes MainActivity open on the me tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Tab", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestServer.waitFor(() -> true);
        return main;
    }

    /**
     * Throws ClassCastException if the view for id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
