/*
 * Covers reserving site s1 through several tests. One follows the full path from details through
 * session and form to a stored order, and another checks the order in which the form reports
 * missing fields. Others cover refusal of a session already taken with the listing in
 * MySiteActivity, the real-name prompt for an uncertified user, and collecting a site that has no
 * pictures. setUp starts the authenticated test server, and openDetails, formFor and fill chain
 * the screens so a test reaches the form in one call. mine reads the user's siteReservations from
 * the server's store, and counts taken before acting let tests ignore orders stored earlier.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MySiteActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.elveza.app.ui.activity.subscribe.BookingKit.awaitToast;
import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickInDialog;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickItem;
import static com.elveza.app.ui.activity.subscribe.BookingKit.follow;
import static com.elveza.app.ui.activity.subscribe.BookingKit.item;
import static com.elveza.app.ui.activity.subscribe.BookingKit.next;
import static com.elveza.app.ui.activity.subscribe.BookingKit.start;
import static com.elveza.app.ui.activity.subscribe.BookingKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** D6/D7: a site's details and its reservation (session, form, confirm, success). */
@RunWith(RobolectricTestRunner.class)
public class SiteBookingTest {

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @Test
    public void aSiteIsReservedForTomorrowMorningAndTheOrderIsStored() throws Exception {
        String me = TestServer.login("zhangsan", "abc123").getId();
        // Counts this user's orders first, and the new one is then read at index before.
        int before = mine(me).size();
        SiteDetailsActivity details = openDetails();
        click(details.findViewById(R.id.apply_btn));

        SelectSessionActivity session = follow(details, SelectSessionActivity.class);
        // Confirming before any session is chosen must fail with the choose-a-session toast.
        click(session.findViewById(R.id.btn_confirm));
        assertEquals("请选择场次!", toast());
        clickItem(session.findViewById(R.id.recyclerview), 1);
        CheckBox morning = session.findViewById(R.id.checkbox1);
        // Row 1 is the day chosen here; its morning checkbox must be enabled before it is clicked.
        assertTrue(morning.isEnabled());
        click(morning);
        click(session.findViewById(R.id.btn_confirm));

        SiteSubscribeActivity form = follow(session, SiteSubscribeActivity.class);
        fill(form);
        clickInDialog(R.id.confirm);
        // Waits for the count to grow rather than for a non-empty list, since earlier orders may
        // exist.
        TestServer.waitFor(() -> mine(me).size() > before);
        JsonObject order = mine(me).get(before);
        assertEquals("1", Store.str(order, "useState"));
        assertTrue(Store.str(order, "sessions").contains("上午"));
        // use holds the text fill typed into site_use_et.
        assertEquals("文化馆活动", Store.str(order, "use"));

        BookingKit.awaitSuccessDialog();
        clickInDialog(R.id.confirm);
        Intent main = next(form);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("Tab", 0));
    }

    @Test
    public void theFormNamesWhatIsMissingInOrder() throws Exception {
        TestServer.login("zhangsan", "abc123");
        SiteSubscribeActivity form = formFor(1);
        // expected has five messages but fields only four ids. Index 1 is the area picker, hence
        // -1, handled by the i == 1 branch. Index 4, the phone, is left empty by the i <
        // fields.length check, so the phone format can be tested next.
        String[] expected = {"请填写申请单位", "请选择所在区域", "请填写详细地址", "请填写联系人", "请填写联系电话"};
        int[] fields = {R.id.unit_et, -1, R.id.address_et, R.id.contacts_et};
        for (int i = 0; i < expected.length; i++) {
            click(form.findViewById(R.id.btn_confirm));
            assertEquals(expected[i], toast());
            if (i == 1) {
                click(form.findViewById(R.id.area_layout));
                clickInDialog(R.id.picker_confirm);
            } else if (i < fields.length) {
                ((EditText) form.findViewById(fields[i])).setText("某某");
            }
        }
        ((EditText) form.findViewById(R.id.phone_et)).setText("1380000000");
        // A ten-digit phone passes the missing-field check but fails the format check.
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("联系电话格式不正确", toast());
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800000001");
        click(form.findViewById(R.id.btn_confirm));
        // With the phone valid, the last field reported is the site use, which this test leaves
        // empty.
        assertEquals("请填写场地用途", toast());
    }

    @Test
    public void aSessionAlreadyReservedIsRefusedAndTheOrderIsListed() throws Exception {
        String me = TestServer.login("zhangsan", "abc123").getId();
        int before = mine(me).size();
        // Books the morning of row 2 once and waits for exactly one more order.
        fill(formFor(2));
        clickInDialog(R.id.confirm);
        TestServer.waitFor(() -> mine(me).size() == before + 1);

        // A second booking of the same day and morning must be refused with an already-reserved
        // toast, and the count must not grow.
        fill(formFor(2));
        clickInDialog(R.id.confirm);
        awaitToast("已被预约");
        assertEquals(before + 1, mine(me).size());

        MySiteActivity orders = start(MySiteActivity.class, new Intent());
        // The first fragment is taken as the list of all orders, and its list must show every
        // order of the user.
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.getView().findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        String number = Store.str(mine(me).get(before), "ordernNum");
        // The row at position 0 must carry the number of the order just stored, the one at index
        // before.
        assertTrue(((TextView) item(list, 0).findViewById(R.id.title_tv)).getText().toString().contains(number));
    }

    @Test
    public void aUserWithoutRealNameIsAskedToCertify() throws Exception {
        TestServer.login("lisi", "123456");
        SiteDetailsActivity details = openDetails();
        click(details.findViewById(R.id.apply_btn));
        // For lisi, apply starts no activity and shows a dialog instead.
        assertNull(next(details));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSiteWithoutPicturesIsCollected() throws Exception {
        String me = TestServer.login("zhangsan", "abc123").getId();
        JsonObject site = ApiServer.store().byId("sites", "s1");
        JsonArray albums = site.getAsJsonArray("albums");
        // Replaces the site's albums with an empty array in the store, so details must load and
        // collect with no pictures.
        site.add("albums", new JsonArray());
        try {
            SiteDetailsActivity details = openDetails();
            click(details.findViewById(R.id.collect_tv));
            TestServer.waitFor(() -> !ApiServer.store().where("collects", o -> me.equals(Store.str(o, "userId"))
                    && "s1".equals(Store.str(o, "objectId"))).isEmpty());
        } finally {
            // Puts the original array back even when the wait fails, so the change does not
            // outlast this test.
            site.add("albums", albums);
        }
    }

    private static SiteDetailsActivity openDetails() {
        // Opens s1 and blocks until row 0 shows the site name, so apply or collect is clicked on a
        // loaded screen.
        SiteDetailsActivity details = start(SiteDetailsActivity.class, new Intent().putExtra("id", "s1"));
        RecyclerView list = details.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> "图书馆多功能厅".equals(((TextView) item(list, 0).findViewById(R.id.title_tv)).getText().toString()));
        return details;
    }

    /** The form as SelectSessionActivity opens it, with the morning of `day` days from now chosen. */
    private static SiteSubscribeActivity formFor(int day) {
        // Each call opens a fresh details screen, so two calls give two separate forms.
        SiteDetailsActivity details = openDetails();
        click(details.findViewById(R.id.apply_btn));
        SelectSessionActivity session = follow(details, SelectSessionActivity.class);
        clickItem(session.findViewById(R.id.recyclerview), day);
        click(session.findViewById(R.id.checkbox1));
        click(session.findViewById(R.id.btn_confirm));
        return follow(session, SiteSubscribeActivity.class);
    }

    /**
     * Fills every field with valid values and submits; the caller must then click the confirm
     * dialog, which this method leaves open.
     */
    private static void fill(SiteSubscribeActivity form) {
        ((EditText) form.findViewById(R.id.unit_et)).setText("七星关区文化站");
        click(form.findViewById(R.id.area_layout));
        clickInDialog(R.id.picker_confirm);
        ((EditText) form.findViewById(R.id.address_et)).setText("洪山路2号");
        ((EditText) form.findViewById(R.id.contacts_et)).setText("张三");
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) form.findViewById(R.id.site_use_et)).setText("文化馆活动");
        click(form.findViewById(R.id.btn_confirm));
    }

    private static List<JsonObject> mine(String userId) {
        // Matches on user only, so all of the user's site orders count, whatever the site.
        return ApiServer.store().where("siteReservations", o -> userId.equals(Store.str(o, "userId")));
    }
}
