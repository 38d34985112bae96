/*
 * Drives a culture brand's screens end to end under Robolectric against the local test server. It
 * opens the details list for brand cb1 and its conditions page, then the application form. The
 * form is submitted empty and then filled one field per round, so each validation toast can be
 * checked in turn. Once the confirm dialog is accepted, the test polls the server's store for the
 * user's new distribution record and checks its fields. It then closes the success dialog and
 * expects the main screen on tab 3, while mine limits store lookups to this user and brand.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickInDialog;
import static com.elveza.app.ui.activity.subscribe.BookingKit.follow;
import static com.elveza.app.ui.activity.subscribe.BookingKit.item;
import static com.elveza.app.ui.activity.subscribe.BookingKit.next;
import static com.elveza.app.ui.activity.subscribe.BookingKit.start;
import static com.elveza.app.ui.activity.subscribe.BookingKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D10/D11: a culture brand's details and conditions, and an application for a delivery. */
@RunWith(RobolectricTestRunner.class)
public class CultureBookingTest {

    @Test
    public void aDeliveryIsAppliedForAfterTheFormIsComplete() throws Exception {
        TestServer.startWithAuth();
        String me = TestServer.login("zhangsan", "abc123").getId();
        CultureDetailsActivity details = start(CultureDetailsActivity.class, new Intent().putExtra("id", "cb1"));
        RecyclerView list = details.findViewById(R.id.recyclerview);
        // Waits until the list's first row shows the brand title, because the details load
        // asynchronously and a click before that would find no row.
        TestServer.waitFor(() -> "黔剧送戏下乡".equals(((TextView) item(list, 0).findViewById(R.id.title_tv)).getText().toString()));
        click(item(list, 0).findViewById(R.id.culture_condition_tv));
        // The conditions screen is launched from details, so follow reads it from what details
        // started; its text arrives later, hence the second wait.
        CultureConditionActivity conditions = follow(details, CultureConditionActivity.class);
        TestServer.waitFor(() -> ((TextView) conditions.findViewById(R.id.content_tv)).getText().toString().contains("演出场地"));

        click(details.findViewById(R.id.apply_btn));
        CultureSubscribeActivity form = follow(details, CultureSubscribeActivity.class);
        // missing and fields run in parallel: each round submits, expects the toast for field i,
        // then fills field i, so the next submit stops at field i+1. Text fields get a value (200
        // at index 3, 138000 at index 7 for the phone, the unit text otherwise), and the other
        // views are pickers confirmed with their default choice.
        String[] missing = {"请填写申请单位", "请选择所在区域", "请填写详细地址", "请填写受众人数", "请填写承办单位",
                "请选择配送时间", "请填写联系人", "请填写联系电话"};
        int[] fields = {R.id.unit_et, R.id.area_layout, R.id.address_et, R.id.people_num_et, R.id.undertake_et,
                R.id.select_time_layout, R.id.contacts_et, R.id.phone_et};
        for (int i = 0; i < missing.length; i++) {
            click(form.findViewById(R.id.btn_confirm));
            assertEquals(missing[i], toast());
            if (form.findViewById(fields[i]) instanceof EditText) {
                ((EditText) form.findViewById(fields[i])).setText(i == 3 ? "200" : i == 7 ? "138000" : "七星关区文化站");
            } else {
                click(form.findViewById(fields[i]));
                clickInDialog(R.id.picker_confirm);
            }
        }
        // After the loop every field is filled but the phone has only six digits, so this submit
        // fails on phone format rather than on a missing field.
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("联系电话格式不准确", toast());
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800000001");
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请填写活动目的", toast());
        ((EditText) form.findViewById(R.id.site_use_et)).setText("丰富群众文化生活");
        click(form.findViewById(R.id.btn_confirm));
        // Accepts the confirm dialog the last submit shows; the application is sent only after
        // this click.
        clickInDialog(R.id.confirm);

        // The record is written asynchronously, so the test polls until the store holds one for
        // this user and brand.
        TestServer.waitFor(() -> !mine(me).isEmpty());
        JsonObject order = mine(me).get(0);
        assertEquals("1", Store.str(order, "useState"));
        assertEquals("200", Store.str(order, "audiences"));
        // Only the end is checked, so whatever the form puts before the typed detail address does
        // not matter.
        assertTrue(Store.str(order, "address").endsWith("七星关区文化站"));
        BookingKit.awaitSuccessDialog();
        clickInDialog(R.id.confirm);
        Intent main = next(form);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("Tab", 0));
    }

    /**
     * Filters the store's cultureDistributions to records of the given user for brand cb1; an
     * empty list means nothing is stored yet.
     */
    private static List<JsonObject> mine(String userId) {
        return ApiServer.store().where("cultureDistributions", o -> userId.equals(Store.str(o, "userId"))
                && "cb1".equals(Store.str(o, "cultureBrandInfoId")));
    }
}
