/*
 * Walks the course sign-up form one field at a time. Each submit must toast the first field that
 * is still missing or invalid, so the order of the fills has to follow the order in which the form
 * checks them. Picture fields are filled from the picker folder prepared in setUp and are awaited
 * through the activity's upload fields. After a valid submit and the confirm dialog, the test
 * checks that the store holds exactly one sign-up for c1 with useState 1 and the entered student.
 * It also checks that the follow-up dialog opens the main screen on tab 3, and that the my-courses
 * list shows at least one row.
 */
package com.elveza.app.ui.activity.training;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MyCourseActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.elveza.app.ui.activity.training.TrainingTests.submit;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** L4: an adult signs up for a course; each missing field is named in turn; the sign-up is stored and listed under 我的课程. */
@RunWith(RobolectricTestRunner.class)
public class TrainingApplyActivityTest {

    /**
     * pictureToPick writes photo.jpg into the picker folder, and it has to run before any upload
     * click so the picker has a file to return.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        TrainingTests.pictureToPick();
    }

    /**
     * Returns every sign-up record for userId u1 and the given course id; an empty list means
     * nothing is stored yet, which the waits below poll for.
     */
    static List<JsonObject> signUps(String courseId) {
        return ApiServer.store().where("signups", o -> "u1".equals(Store.str(o, "userId")) && courseId.equals(Store.str(o, "courseId")));
    }

    @After
    public void tearDown() {
        // runs what the screens left queued (ButterKnife's re-enabling of clicks among it)
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAdultSignsUpAndTheSignUpIsStoredAndListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingApplyActivity.class)
                .putExtra("course", TrainingTests.course("c1"));
        TrainingApplyActivity activity = Robolectric.buildActivity(TrainingApplyActivity.class, intent).setup().get();

        // submit idles the main looper, clicks confirm, idles again and returns the latest toast
        // text, so a submit that showed no new toast would return the previous message.
        assertEquals("请填写你的姓名", submit(activity));
        ((EditText) activity.findViewById(R.id.name_et)).setText("赵六");
        assertEquals("请选择你的性别", submit(activity));
        TrainingTests.click(activity, R.id.sex_layout);
        TrainingTests.chooseMale();
        assertEquals("请选择你的出生日期", submit(activity));
        TrainingTests.click(activity, R.id.birthday_layout);
        // Turns the first wheel to index 30 and confirms; the next line asserts that a birthday
        // picked this way makes adult_layout visible, which brings the photo and ID fields into
        // the checks.
        TrainingTests.pickWheel(0, 30);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adult_layout).getVisibility());
        assertEquals("请上传你的寸照", submit(activity));
        TrainingTests.upload(activity, R.id.show_head_img, "Picture");
        ((EditText) activity.findViewById(R.id.idnumber_et)).setText("52240119900101123");
        // The ID number typed just above has 17 digits, one short, so the 18-digit message is
        // expected; the next setText adds the last digit.
        assertEquals("请输入18位正确的身份证号码", submit(activity));
        ((EditText) activity.findViewById(R.id.idnumber_et)).setText("522401199001011234");
        assertEquals("请上传你身份证的正面", submit(activity));
        TrainingTests.upload(activity, R.id.front_img, "IdCardFrontUrl");
        assertEquals("请上传你身份证的反面", submit(activity));
        TrainingTests.upload(activity, R.id.reverse_img, "IdCardBackUrl");
        assertEquals("请选择你的地址", submit(activity));
        TrainingTests.click(activity, R.id.area_layout);
        TrainingTests.pickWheel(0, 0);
        assertEquals("请填写详细地址", submit(activity));
        ((EditText) activity.findViewById(R.id.address_et)).setText("百花路1号");
        ((EditText) activity.findViewById(R.id.select_phone_tv)).setText("1380000000");
        // The phone typed above has 10 digits and trips the phone check; the 11-digit number set
        // next passes it.
        assertEquals("请填写正确的联系电话", submit(activity));
        ((EditText) activity.findViewById(R.id.select_phone_tv)).setText("13800000001");

        // TrainingTests.click idles the looper before clicking, so this confirm is not dropped as
        // too soon after the last click; the dialog it opens is then accepted.
        TrainingTests.click(activity, R.id.btn_confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestServer.waitFor(() -> !signUps("c1").isEmpty());
        List<JsonObject> mine = signUps("c1");
        // Requiring exactly one record, not just a non-empty list, catches a sign-up that was sent
        // twice.
        assertEquals(1, mine.size());
        assertEquals(1, mine.get(0).get("useState").getAsInt());
        JsonObject student = mine.get(0).getAsJsonArray("studentInfos").get(0).getAsJsonObject();
        assertEquals("赵六", Store.str(student, "name"));
        assertEquals("522401199001011234", Store.str(student, "idCardNo"));

        // Waits until the latest dialog has a confirm button and no infomation_tv, which tells the
        // follow-up dialog apart from the confirmation that was just accepted.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.infomation_tv) == null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a missing Tab extra fails the check instead of
        // passing it.
        assertEquals(3, main.getIntExtra("Tab", 0));

        MyCourseActivity courses = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        // The lookup runs inside the wait because the pager page and its list may not exist yet;
        // each null check keeps the poll from throwing while the page loads.
        TestServer.waitFor(() -> {
            RecyclerView list = courses.findViewById(R.id.contentViewPager).findViewById(R.id.recyclerview);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 1;
        });
    }
}
