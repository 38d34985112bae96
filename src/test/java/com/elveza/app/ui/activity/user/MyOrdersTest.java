/*
 * Exercises site and activity order screens against a freshly started server logged in as
 * zhangsan. The tests cover a drop-out moving a site order between state tabs, checking in by
 * scanning, the drop-out button disappearing once an order is used, a second scan failing,
 * re-booking after a cancel, and deleting a cancelled order. Several tests first write a useState
 * into the store record so the details screen opens in that state. The helpers read tab lists,
 * view text, store records and shown dialogs, and waitFor polls them until the server's answers
 * land.
 */
package com.elveza.app.ui.activity.user;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.present.MyActivityPresent;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.zbar.lib.ActivityScanerCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickInDialog;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickItem;
import static com.elveza.app.ui.activity.subscribe.BookingKit.follow;
import static com.elveza.app.ui.activity.subscribe.BookingKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q9–Q16: my orders by state, their details, dropping out, cancelling, re-booking, checking in. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
    }

    @Test
    public void aDropOutMovesTheSiteOrderFromToUseToTheRefundTab() {
        MySiteActivity orders = start(MySiteActivity.class, new Intent());
        // Tab 2 must list the first order's title and not the second's.
        RecyclerView toUse = page(orders, 2);
        TestServer.waitFor(() -> titles(toUse).contains("D20260105090000001"));
        assertFalse(titles(toUse).contains("D20260106090000002"));

        // Row 0 is the order titled D20260105090000001, which the store tracks as os1.
        clickItem(toUse, 0);
        MySiteInfoActivity info = follow(orders, MySiteInfoActivity.class);
        TestServer.waitFor(() -> "待使用".equals(text(info, R.id.state_tv)));
        click(info.findViewById(R.id.cancel_btn));
        DropOutApplyActivity apply = follow(info, DropOutApplyActivity.class);
        ((EditText) apply.findViewById(R.id.reason_et)).setText("时间冲突");
        click(apply.findViewById(R.id.submit_btn));
        // After submitting with a reason, os1 must reach 104 in the store.
        TestServer.waitFor(() -> "104".equals(Store.str(order("siteReservations", "os1"), "useState")));

        // The same order must now show up on tab 4.
        RecyclerView refunded = page(orders, 4);
        TestServer.waitFor(() -> titles(refunded).contains("D20260105090000001"));
        // Switching back to tab 2 lets its list reload without the order.
        page(orders, 2);
        TestServer.waitFor(() -> !titles(toUse).contains("D20260105090000001"));
        // The list's grandparent is the page that holds the empty view. With its one order gone,
        // the tab must show that view.
        TestServer.waitFor(() -> showsEmpty((View) toUse.getParent().getParent())); // its one order gone
    }

    @Test
    public void scanningTheSiteChecksTheOrderIn() {
        // Opens os1 directly with state 100, which the screen shows as 待使用, and an empty useTime.
        MySiteInfoActivity info = start(MySiteInfoActivity.class, new Intent().putExtra("id", "os1").putExtra("state", 100).putExtra("useTime", ""));
        // Camera permission is granted before the scan button is tapped, so the scanner screen can
        // be followed.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestServer.waitFor(() -> "待使用".equals(text(info, R.id.state_tv)));
        click(info.findViewById(R.id.confirm_btn));
        // After the scanner screen is built from the started intent, the store must read 102, a
        // dialog with use_time must appear, and signTime must be set.
        follow(info, ActivityScanerCode.class);
        TestServer.waitFor(() -> "102".equals(Store.str(order("siteReservations", "os1"), "useState")));
        TestServer.waitFor(() -> shown(R.id.use_time));
        assertFalse(Store.str(order("siteReservations", "os1"), "signTime").isEmpty());
        TestServer.waitFor(() -> "已使用".equals(text(info, R.id.state_tv)));
    }

    @Test
    public void aCheckedInActivityOrderNoLongerOffersDroppingOut() {
        // Sets oa1 to 100 before opening, so the drop-out button starts visible and its
        // disappearance after the scan means something.
        order("activityReservations", "oa1").addProperty("useState", 100);
        MyActivityInfoActivity info = start(MyActivityInfoActivity.class, new Intent().putExtra("id", "oa1").putExtra("state", 100));
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestServer.waitFor(() -> "新春文艺汇演".equals(text(info, R.id.course_name_tv)));
        assertEquals(View.VISIBLE, info.findViewById(R.id.cancel_btn).getVisibility());
        click(info.findViewById(R.id.confirm_btn));
        follow(info, ActivityScanerCode.class);
        TestServer.waitFor(() -> "已使用".equals(text(info, R.id.state_tv)));
        assertEquals(View.GONE, info.findViewById(R.id.cancel_btn).getVisibility());
    }

    @Test
    public void aSecondScanOfTheSameOrderFails() {
        // Marks os1 as already used (102), so the screen reads 已使用 and any further scan of it must
        // fail.
        order("siteReservations", "os1").addProperty("useState", 102);
        MySiteInfoActivity info = start(MySiteInfoActivity.class, new Intent().putExtra("id", "os1").putExtra("useTime", ""));
        TestServer.waitFor(() -> "已使用".equals(text(info, R.id.state_tv)));
        // Starts the scanner straight for os1 and s1 with type 16. The test passes as soon as a
        // dialog holding fail_text has been shown.
        start(ActivityScanerCode.class, new Intent().putExtra("orderId", "os1").putExtra("objectId", "s1").putExtra("type", 16));
        TestServer.waitFor(() -> shown(R.id.fail_text));
    }

    @Test
    public void afterCancellingAnActivityBookingReBookOpensTheActivity() {
        MyActivityInfoActivity info = start(MyActivityInfoActivity.class, new Intent().putExtra("id", "oa1").putExtra("state", 1));
        TestServer.waitFor(() -> "新春文艺汇演".equals(text(info, R.id.course_name_tv)));
        // A presenter attached to the open screen sends the cancel directly, with the screen as
        // its view.
        MyActivityPresent present = new MyActivityPresent();
        present.attachV(info);
        present.cancelApply(info, "oa1");
        // 106 is the state the delete test shows as 退订成功.
        TestServer.waitFor(() -> "106".equals(Store.str(order("activityReservations", "oa1"), "useState")));
        // Waits for the specific dialog that contains a back view, not just any dialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.back) != null);
        clickInDialog(R.id.back);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The re-book intent must open activity details with id ac2.
        assertEquals("ac2", next.getStringExtra("id"));
    }

    @Test
    public void aSiteOrderIsDeletedFromItsDetails() {
        // Sets os2 to 106 so the screen opens as 退订成功, the state from which the toolbar option
        // offers deletion.
        order("siteReservations", "os2").addProperty("useState", 106);
        MySiteInfoActivity info = start(MySiteInfoActivity.class, new Intent().putExtra("id", "os2").putExtra("useTime", ""));
        TestServer.waitFor(() -> "退订成功".equals(text(info, R.id.state_tv)));
        click(info.findViewById(R.id.qmui_toolbar_right_option));
        clickInDialog(R.id.confirm);
        // The screen finishes once the delete has gone through, and only then is the store checked
        // for the missing record.
        TestServer.waitFor(info::isFinishing);
        assertTrue(ApiServer.store().byId("siteReservations", "os2") == null);
    }

    /** Whether a dialog with the view `id` has been shown. */
    private static boolean shown(int id) {
        // Checks every dialog shown so far, not only the latest, so a dialog that has since been
        // dismissed still counts.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(id) != null);
    }

    /**
     * Returns the store's object for that id. Tests call addProperty on it to set an order's state
     * before opening a screen.
     */
    private static com.google.gson.JsonObject order(String collection, String id) {
        return ApiServer.store().byId(collection, id);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shows tab `index` and answers its list. */
    private static RecyclerView page(MySiteActivity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.contentViewPager);
        // Idling after the switch lets the pager create the tab's fragment and its view.
        pager.setCurrentItem(index);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Requires getItem to return the fragment already on screen, since its view is read next.
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    private static String titles(RecyclerView list) {
        // Titles are joined with no separator, so a contains check on a full order number still
        // matches as long as the numbers differ.
        StringBuilder all = new StringBuilder();
        // Each data item is cast to a Map and read by "title"; a missing title is appended as
        // "null".
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            all.append(((Map<?, ?>) item).get("title"));
        }
        return all.toString();
    }
}
