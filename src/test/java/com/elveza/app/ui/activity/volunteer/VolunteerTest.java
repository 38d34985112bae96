/*
 * Robolectric tests of the volunteer flow against the test server, logged in as a seeded user
 * whose id setUp keeps in me. The first test walks the apply form: it presses confirm and reads
 * the latest toast at each stage, then checks the stored application and the waiting dialog. The
 * second checks AddSpecialityActivity's toast on an empty form and its result when editing. It
 * then checks how VolunteerApplyActivity takes that result into its speciality grid. click,
 * clickSheetRow and laidOut come from ClubTest.
 */
package com.elveza.app.ui.activity.volunteer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.bean.SpecialityBean;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.elveza.app.ui.activity.club.ClubTest.click;
import static com.elveza.app.ui.activity.club.ClubTest.clickSheetRow;
import static com.elveza.app.ui.activity.club.ClubTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Volunteers: from the join screen to a checked and stored application; adding and editing a speciality. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {
    /**
     * Set in setUp; mine() filters the stored volunteer records by this id.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        TestServer.startWithAuth();
        // Runs what is queued on the main looper before the login.
        shadowOf(getMainLooper()).idle();
        me = TestServer.login("lisi", "123456").getId();
    }

    @Test
    public void anApplicationIsCheckedAndStoredForTheUser() throws Exception {
        VolunteerJoinActivity join = Robolectric.buildActivity(VolunteerJoinActivity.class).setup().get();
        click(join.findViewById(R.id.join_btn));
        // Only the class of the next started activity is checked. The apply screen is then built
        // on its own, not from that intent.
        assertEquals(VolunteerApplyActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());

        VolunteerApplyActivity apply = Robolectric.buildActivity(VolunteerApplyActivity.class).setup().get();
        confirm(apply, "请输入你的姓名");
        apply.nameEt.setText("李四");
        apply.birthTv.setText("1990-1-1");
        // A temp .jpg is uploaded straight through UploadUtil with code 994, without a picker.
        UploadUtil.upload(apply, 1, Collections.singletonList(File.createTempFile("photo", ".jpg").getPath()), 994);
        apply.selectPhoneTv.setText("13800000002");
        apply.workunitTv.setText("图书馆");
        // Because confirm is the wait condition, confirm is pressed on each try until the toast
        // becomes the venue prompt.
        TestServer.waitFor(() -> confirm(apply, "请选择意向场馆"));
        click(apply.findViewById(R.id.venue_layout));
        // The sheet row chosen here is the venue whose id, v2, the stored application must carry.
        clickSheetRow("毕节市文化馆");
        apply.introduceEt.setText("热爱文化");
        confirm(apply, "自我介绍至少输入10个字");
        apply.introduceEt.setText("热爱文化，愿意在周末做场馆讲解。");
        click(apply.btnConfirm);

        // Waits until a volunteer record for this user exists, then checks its venue id v2 and its
        // state 1.
        TestServer.waitFor(() -> !mine().isEmpty());
        JsonObject stored = mine().get(0);
        assertEquals("v2", Store.str(stored, "intentionVenueId"));
        assertEquals("1", Store.str(stored, "state"));
        // Waits for the dialog's msg_tv to exist before its text is read.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv) != null);
        assertEquals("审核中，请耐心等待......", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());
    }

    @Test
    public void aSpecialityIsCheckedEditedAndAddedToTheForm() {
        AddSpecialityActivity empty = Robolectric.buildActivity(AddSpecialityActivity.class).setup().get();
        // View id 102 is looked up as a plain number, and the same id is pressed on the edit
        // screen below.
        click(empty.findViewById(102));
        assertEquals("请选择特长类型", ShadowToast.getTextOfLatestToast());

        // A filled bean passed as the bean extra opens the screen on an existing speciality.
        SpecialityBean bean = new SpecialityBean();
        bean.setSpecialityId("tc1");
        bean.setTypeId("1");
        bean.setTypeName("文艺表演");
        bean.setTheme("独唱");
        bean.setDuration("2");
        bean.setPicture("seed/p.png");
        bean.setIntroduce("民歌独唱");
        AddSpecialityActivity edit = Robolectric.buildActivity(AddSpecialityActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        edit.themeEt.setText("合唱指导");
        click(edit.findViewById(102));
        // Result code 101 comes back, with a bean that keeps specialityId tc1 and carries the new
        // theme.
        assertEquals(101, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        SpecialityBean edited = (SpecialityBean) result.getSerializableExtra("bean");
        assertEquals("合唱指导", edited.getTheme());
        assertEquals("tc1", edited.getSpecialityId());

        VolunteerApplyActivity apply = Robolectric.buildActivity(VolunteerApplyActivity.class).setup().get();
        RecyclerView grid = apply.findViewById(R.id.recyclerview);
        // The grid is laid out first so a view exists at position 0. Clicking it must start
        // AddSpecialityActivity.
        click(laidOut(grid).getLayoutManager().findViewByPosition(0));
        Intent opened = shadowOf(apply).getNextStartedActivity();
        assertEquals(AddSpecialityActivity.class.getName(), opened.getComponent().getClassName());
        // Delivers the edit result, with code 101, to the apply screen. Its grid must then hold 2
        // items.
        shadowOf(apply).receiveResult(opened, 101, result);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    private List<JsonObject> mine() {
        return ApiServer.store().where("volunteers", o -> me.equals(Store.str(o, "userId")));
    }

    /**
     * Presses confirm and returns whether the latest toast equals message. In the venue wait this
     * boolean is the condition, so each try presses confirm again.
     */
    private static boolean confirm(VolunteerApplyActivity apply, String message) {
        click(apply.btnConfirm);
        return message.equals(ShadowToast.getTextOfLatestToast());
    }
}
