/*
 * Checks the guardian step of a course sign-up for a minor, building the screen directly with
 * course c2 and a child's details as extras. The guardian form is submitted after each filled
 * field so the toast for the next missing or invalid field can be checked. TrainingTests helpers
 * do the submitting, sex choice, ID picture uploads and area pick. Confirming stores one sign-up
 * whose studentInfos hold the child first and the guardian second, and a success dialog then leads
 * to the main screen's tab 3.
 */
package com.elveza.app.ui.activity.training;

import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;

import com.elveza.app.R;
import com.elveza.app.bean.TrainingApplyBean;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.server.Store;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.elveza.app.ui.activity.training.TrainingTests.submit;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** L5: a minor's sign-up with a guardian; the guardian's form names what is missing; both are stored. */
@RunWith(RobolectricTestRunner.class)
public class AddGuardianActivityTest {

    @After
    public void tearDown() {
        // runs what the screens left queued (ButterKnife's re-enabling of clicks among it)
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMinorIsSignedUpWithAGuardian() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        // Readies a picture for the upload steps below to pick.
        TrainingTests.pictureToPick();
        // as the sign-up form hands on a minor
        TrainingApplyBean.StudentInfosBean student = new TrainingApplyBean.StudentInfosBean();
        student.setName("赵小六");
        student.setSex(0);
        student.setBirthday("2018-05-01");
        student.setPhoto("uploads/photo.jpg");
        student.setAddress("贵州省毕节市七星关区百花路1号");
        student.setTel("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGuardianActivity.class)
                .putExtra("course", TrainingTests.course("c2")).putExtra("student", student);
        // setup() takes the activity through create, start and resume so its views exist.
        AddGuardianActivity activity = Robolectric.buildActivity(AddGuardianActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.name_et)).setText("赵六");
        // Only the name is filled, so sex is the first field reported.
        assertEquals("请选择性别", submit(activity));
        TrainingTests.click(activity, R.id.sex_layout);
        TrainingTests.chooseMale();
        assertEquals("请填写你的职业", submit(activity));
        ((EditText) activity.findViewById(R.id.occupation_et)).setText("教师");
        ((EditText) activity.findViewById(R.id.idnumber_et)).setText("022401199001011234");
        // The first ID number has 18 characters yet is rejected with the 18-digit message. The
        // second, ending in X, is accepted, which moves the check on to the ID pictures.
        assertEquals("请填写18位正确的身份证号码", submit(activity));
        ((EditText) activity.findViewById(R.id.idnumber_et)).setText("52240119900101123X");
        assertEquals("请上传你身份证的正面", submit(activity));
        TrainingTests.upload(activity, R.id.front_img, "IdCardFrontUrl");
        TrainingTests.upload(activity, R.id.reverse_img, "IdCardBackUrl");
        // pickWheel(0, 0) takes the first entries of the area wheels.
        TrainingTests.click(activity, R.id.area_layout);
        TrainingTests.pickWheel(0, 0);
        assertEquals("请填写你的详细地址", submit(activity));
        ((EditText) activity.findViewById(R.id.address_et)).setText("百花路1号");
        ((EditText) activity.findViewById(R.id.select_phone_tv)).setText("13800000009");

        TrainingTests.click(activity, R.id.btn_confirm);
        // Clicks confirm in the dialog the submit opened; only this sends the sign-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestServer.waitFor(() -> !TrainingApplyActivityTest.signUps("c2").isEmpty());
        // Index 0 must be the child from the intent and index 1 the guardian, marked by type 1 and
        // carrying the entered occupation as profession.
        JsonArray people = TrainingApplyActivityTest.signUps("c2").get(0).getAsJsonArray("studentInfos");
        assertEquals(2, people.size());
        assertEquals("赵小六", Store.str(people.get(0).getAsJsonObject(), "name"));
        assertEquals("1", Store.str(people.get(1).getAsJsonObject(), "type"));
        assertEquals("教师", Store.str(people.get(1).getAsJsonObject(), "profession"));

        // Waits until the latest dialog has a confirm button and no guardian_tv view, which marks
        // the success dialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.guardian_tv) == null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The success dialog's confirm starts MainActivity on tab 3.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("Tab", 0));
    }
}
