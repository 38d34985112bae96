/*
 * Reserves a visit to exhibition hall eh1 through the details, session and form screens, then
 * checks the stored hall reservation and the return to the main screen's tab 3. setUp starts the
 * authenticated test server before each test. The visit test logs in, picks a day and a session,
 * fills the form, and walks it past the phone-format and missing-reason toasts before confirming.
 * openDetails waits for the hall title to load, and mine lists the user's reservations from the
 * server's store.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickInDialog;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickItem;
import static com.elveza.app.ui.activity.subscribe.BookingKit.follow;
import static com.elveza.app.ui.activity.subscribe.BookingKit.item;
import static com.elveza.app.ui.activity.subscribe.BookingKit.next;
import static com.elveza.app.ui.activity.subscribe.BookingKit.start;
import static com.elveza.app.ui.activity.subscribe.BookingKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D12/D13: an exhibition hall's details and a reserved visit. */
@RunWith(RobolectricTestRunner.class)
public class GalleryBookingTest {

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @Test
    public void aVisitIsReservedForTomorrowAfternoonOnly() throws Exception {
        String me = TestServer.login("zhangsan", "abc123").getId();
        GalleryDetailsActivity details = openDetails();
        click(details.findViewById(R.id.apply_btn));
        SelectSessionActivity session = follow(details, SelectSessionActivity.class);
        // Picks row 1 of the session list before touching any checkbox, so the checkboxes apply to
        // that day.
        clickItem(session.findViewById(R.id.recyclerview), 1);
        // checkbox1 is clicked on and then off again, so only checkbox2's session stays chosen;
        // the asserts below expect the stored sessions to name the afternoon and not the morning.
        click(session.findViewById(R.id.checkbox1));
        click(session.findViewById(R.id.checkbox2));
        click(session.findViewById(R.id.checkbox1));
        click(session.findViewById(R.id.btn_confirm));

        GallerySubscribeActivity form = follow(session, GallerySubscribeActivity.class);
        ((EditText) form.findViewById(R.id.unit_et)).setText("毕节一中");
        click(form.findViewById(R.id.area_layout));
        clickInDialog(R.id.picker_confirm);
        ((EditText) form.findViewById(R.id.address_et)).setText("学院路1号");
        ((EditText) form.findViewById(R.id.contacts_et)).setText("张三");
        ((EditText) form.findViewById(R.id.phone_et)).setText("1380000000");
        // The phone was given ten digits, so this submit stops on its format.
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("联系电话格式不准确", toast());
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800000001");
        click(form.findViewById(R.id.btn_confirm));
        // With the phone valid, the next field reported is the reason, which goes into
        // site_use_et.
        assertEquals("请填写申请理由", toast());
        ((EditText) form.findViewById(R.id.site_use_et)).setText("组织学生参观");
        click(form.findViewById(R.id.btn_confirm));
        // Submitting shows a confirm dialog, and the reservation is sent only once its confirm is
        // clicked.
        clickInDialog(R.id.confirm);

        // Polls because the request completes asynchronously; get(0) takes the first reservation
        // this user holds in the store.
        TestServer.waitFor(() -> !mine(me).isEmpty());
        JsonObject order = mine(me).get(0);
        assertEquals("1", Store.str(order, "useState"));
        assertTrue(Store.str(order, "sessions").contains("下午"));
        assertFalse(Store.str(order, "sessions").contains("上午"));
        // The success dialog follows the stored order, so the test waits for it before clicking
        // its confirm, which starts MainActivity on tab 3.
        BookingKit.awaitSuccessDialog();
        clickInDialog(R.id.confirm);
        Intent main = next(form);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("Tab", 0));
    }

    private static GalleryDetailsActivity openDetails() {
        GalleryDetailsActivity details = start(GalleryDetailsActivity.class, new Intent().putExtra("id", "eh1"));
        RecyclerView list = details.findViewById(R.id.recyclerview);
        // Blocks until row 0 of the details list shows the hall title, so callers click apply on a
        // loaded screen.
        TestServer.waitFor(() -> "书画展厅".equals(((TextView) item(list, 0).findViewById(R.id.title_tv)).getText().toString()));
        return details;
    }

    private static List<JsonObject> mine(String userId) {
        // Unlike the culture test, the match is on user only, not on the hall id.
        return ApiServer.store().where("hallReservations", o -> userId.equals(Store.str(o, "userId")));
    }
}
