/*
 * Robolectric tests of booking ac1's tickets against the in-process test server. The flow runs
 * from the details screen to the session picker, then the seat map for sessions that have seats,
 * then the booking form with its SMS check. Each screen is built from the intent the previous one
 * started, through BookingKit.follow. Seat taps are synthesised touches at a cell's centre, worked
 * out from RxSeatMovie's layout constants. Results are read back from the activityReservations
 * collection of the shared store, and some tests change store records directly.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MyActivityInfoActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.widget.RxSeatMovie;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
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
import static org.robolectric.Shadows.shadowOf;

/** D8/D9: an activity's details and its tickets, with seats where the session has them; the booking's details. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookingTest {
    /**
     * Used both in the SMS request URL and to find the stored code in smsCodes.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @Test
    public void twoSeatsAreBookedAfterTheSmsCheck() throws Exception {
        String me = TestServer.login("zhangsan", "abc123").getId();
        SelectActivitySessionActivity session = sessions();
        click(session.findViewById(R.id.btn_confirm));
        // Confirming before a session is picked gives this message; the first session is chosen
        // next.
        assertEquals("请选择场次!", toast());
        click(((ViewGroup) session.findViewById(R.id.session_layout)).getChildAt(0));
        click(session.findViewById(R.id.btn_confirm));

        SelecteSeatActivity seats = follow(session, SelecteSeatActivity.class);
        RxSeatMovie map = seats.findViewById(R.id.seatView);
        // Three taps on row 0, columns 0 to 2. The third goes past the two-seat limit, so only the
        // first two stay selected and show as 1排1座 and 1排2座.
        tap(map, 0, 0);
        tap(map, 0, 1);
        tap(map, 0, 2);
        assertEquals("最多只能选择2个座位!", toast());
        click(seats.findViewById(R.id.btn_confirm));

        ActivitySubscribeActivity form = follow(seats, ActivitySubscribeActivity.class);
        assertEquals("1排1座", ((TextView) form.findViewById(R.id.seat_tv2)).getText().toString());
        assertEquals("1排2座", ((TextView) form.findViewById(R.id.seat_tv3)).getText().toString());
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请输入短信验证码", toast());
        smsCode(form);
        click(form.findViewById(R.id.btn_confirm));
        // Confirming the dialog submits the booking, and the wait polls the store until zhangsan
        // has a reservation for ev1.
        clickInDialog(R.id.confirm);
        TestServer.waitFor(() -> !mine(me, "ev1").isEmpty());
        // Seats are stored 1-based: taps at row 0, columns 0 and 1 become {row 1, column 1} and
        // {row 1, column 2}.
        assertEquals(new JsonParser().parse("[{\"row\":1,\"column\":1},{\"row\":1,\"column\":2}]"),
                mine(me, "ev1").get(0).get("seatNumes"));

        // The success dialog is told apart from the earlier confirm dialog by its missing title
        // line.
        BookingKit.awaitSuccessDialog();
        clickInDialog(R.id.confirm);
        Intent main = next(form);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Closing the success dialog leads to MainActivity, opened on tab 3.
        assertEquals(3, main.getIntExtra("Tab", 0));

        // Opens the booking's details with the stored reservation id and state 100, then waits for
        // the activity's duration to load.
        MyActivityInfoActivity info = start(MyActivityInfoActivity.class,
                new Intent().putExtra("id", Store.str(mine(me, "ev1").get(0), "id")).putExtra("state", 100));
        TestServer.waitFor(() -> "120分钟".equals(((TextView) info.findViewById(R.id.duration_tv)).getText().toString()));
    }

    @Test
    public void aSeatPastTheNinthColumnIsBookedInItsColumn() throws Exception {
        String me = TestServer.login("zhangsan", "abc123").getId();
        // The third seat row of ac1's first event is widened to 12 columns in the store itself.
        // The finally block sets it back to 6 so other tests see the usual map.
        JsonObject row = ApiServer.store().byId("activities", "ac1").getAsJsonArray("events").get(0).getAsJsonObject()
                .getAsJsonArray("seatList").get(2).getAsJsonObject();
        row.addProperty("columnCount", 12);
        try {
            SelecteSeatActivity seats = firstSessionSeats();
            // Row index 2 and column index 11 give 3排12座, a two-digit seat number.
            tap(seats.findViewById(R.id.seatView), 2, 11);
            click(seats.findViewById(R.id.btn_confirm));
            ActivitySubscribeActivity form = follow(seats, ActivitySubscribeActivity.class);
            assertEquals("3排12座", ((TextView) form.findViewById(R.id.seat_tv2)).getText().toString());
            smsCode(form);
            click(form.findViewById(R.id.btn_confirm));
            clickInDialog(R.id.confirm);
            // Other reservations for ev1 may already be stored, so the new one is picked out as
            // the one with a single ticket.
            TestServer.waitFor(() -> mine(me, "ev1").stream().anyMatch(o -> "1".equals(Store.str(o, "votesCount"))));
            JsonObject booking = mine(me, "ev1").stream().filter(o -> "1".equals(Store.str(o, "votesCount"))).findFirst().get();
            // Removed before the assertion, so the store loses it even if the check fails.
            ApiServer.store().remove("activityReservations", booking);
            assertEquals(new JsonParser().parse("[{\"row\":3,\"column\":12}]"), booking.get("seatNumes"));
        } finally {
            row.addProperty("columnCount", 6);
        }
    }

    @Test
    public void aSoldSeatCannotBeChosen() throws Exception {
        TestServer.login("zhangsan", "abc123");
        // The stored reservation holds 1-based seat {3, 6}, which is the cell the tap at indexes 2
        // and 5 hits. That seat cannot be selected, so confirming finds no seat chosen.
        JsonObject sold = new JsonParser().parse("{\"eventId\":\"ev1\",\"votesCount\":1,\"useState\":100,"
                + "\"seatNumes\":[{\"row\":3,\"column\":6}]}").getAsJsonObject();
        ApiServer.store().add("activityReservations", sold);
        SelecteSeatActivity seats = firstSessionSeats();
        tap(seats.findViewById(R.id.seatView), 2, 5);
        click(seats.findViewById(R.id.btn_confirm));
        assertEquals("请选择座位!", toast());
    }

    @Test
    public void ticketsWithoutSeatsRunOut() throws Exception {
        String me = TestServer.login("zhangsan", "abc123").getId();
        ActivitySubscribeActivity form = unseatedForm();
        EditText phone = form.findViewById(R.id.phone_et);
        // With the phone emptied, the code button asks for a contact phone and confirm asks for a
        // phone number.
        phone.setText("");
        click(form.findViewById(R.id.get_code));
        assertEquals("请填写联系电话!", toast());
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请输入手机号", toast());
        phone.setText(PHONE);
        // The second press of add goes past the two-ticket limit.
        click(form.findViewById(R.id.add_btn));
        click(form.findViewById(R.id.add_btn));
        assertEquals("最多只能预订2张", toast());
        smsCode(form);
        click(form.findViewById(R.id.btn_confirm));
        clickInDialog(R.id.confirm);
        TestServer.waitFor(() -> !mine(me, "ev2").isEmpty());

        // A second form for the same session is refused for lack of remaining tickets, and no
        // second reservation appears.
        form = unseatedForm();
        smsCode(form);
        click(form.findViewById(R.id.btn_confirm));
        clickInDialog(R.id.confirm);
        awaitToast("余票不足");
        assertEquals(1, mine(me, "ev2").size());
    }

    @Test
    public void theFirstDaysSessionIsBookedForItsOwnDate() throws Exception {
        TestServer.login("zhangsan", "abc123");
        SelecteSeatActivity seats = firstSessionSeats();
        // The header shows the first day's session with its own date and time.
        assertEquals("预定场次:1月5日 19:00-21:00", ((TextView) seats.findViewById(R.id.time_tv)).getText().toString());
    }

    /** The details of ac1, then its session picker. */
    private static SelectActivitySessionActivity sessions() {
        ActivityDetailsActivity details = start(ActivityDetailsActivity.class, new Intent().putExtra("id", "ac1"));
        RecyclerView list = details.findViewById(R.id.recyclerview);
        // Waits for the first item's title so the details are loaded before apply is tapped.
        TestServer.waitFor(() -> "周末少儿书法课".equals(((TextView) item(list, 0).findViewById(R.id.title_tv)).getText().toString()));
        click(details.findViewById(R.id.apply_btn));
        return follow(details, SelectActivitySessionActivity.class);
    }

    /** The seat map of the first day's session. */
    private static SelecteSeatActivity firstSessionSeats() {
        SelectActivitySessionActivity session = sessions();
        click(((ViewGroup) session.findViewById(R.id.session_layout)).getChildAt(0));
        click(session.findViewById(R.id.btn_confirm));
        return follow(session, SelecteSeatActivity.class);
    }

    /** The form of the second day's session, which has no seats. */
    private static ActivitySubscribeActivity unseatedForm() {
        SelectActivitySessionActivity session = sessions();
        // Item 1 of the day list selects the second day.
        clickItem(session.findViewById(R.id.recyclerview), 1);
        click(((ViewGroup) session.findViewById(R.id.session_layout)).getChildAt(0));
        click(session.findViewById(R.id.btn_confirm));
        return follow(session, ActivitySubscribeActivity.class);
    }

    /** Asks for the code: the captcha page (run here, as the WebView runs no page) makes it and calls android.get(). */
    private static void smsCode(ActivitySubscribeActivity form) throws Exception {
        click(form.findViewById(R.id.get_code));
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        // The URL is read to its end only so that the server creates the code; its content is
        // discarded. The interface named "android" is then called by hand, and the code is read
        // back from the smsCodes record for PHONE.
        try (InputStream in = new URL(Constants.getVERIFICATION_CODE_URL() + PHONE).openStream()) {
            while (in.read() >= 0) {
                continue;
            }
        }
        ((ActivitySubscribeActivity.JsInterface) shadowOf(page).getJavascriptInterface("android")).get();
        assertEquals("验证码发送成功", toast());
        String code = Store.str(ApiServer.store().find("smsCodes", "mobile", PHONE), "code");
        ((EditText) form.findViewById(R.id.auth_code)).setText(code);
    }

    private static void tap(RxSeatMovie map, int row, int column) {
        // x = (LEFT_DP + (column + 0.5) * CELL_DP) * density, which is the cell's centre in
        // pixels; y uses TOP_DP and row the same way. A down and an up at the same point and time
        // make the tap.
        float density = map.getResources().getDisplayMetrics().density;
        float x = (RxSeatMovie.LEFT_DP + (column + 0.5f) * RxSeatMovie.CELL_DP) * density;
        float y = (RxSeatMovie.TOP_DP + (row + 0.5f) * RxSeatMovie.CELL_DP) * density;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Reservations of the given user for the given event.
     */
    private static List<JsonObject> mine(String userId, String eventId) {
        return ApiServer.store().where("activityReservations", o -> userId.equals(Store.str(o, "userId"))
                && eventId.equals(Store.str(o, "eventId")));
    }
}
