/*
 * Submits a review of a finished course and its one teacher, then checks that the server's store
 * holds one comment per target with its own stars and product type. The course id and teacher id
 * are made unique with System.nanoTime, so lookups by objectId match only this test's comments.
 * tearDown drains the main looper after the test.
 */
package com.elveza.app.ui.activity.training;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.elveza.app.R;
import com.elveza.app.bean.MyCourseBean;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** F2: a finished course is reviewed with its teacher, each with its own stars. */
@RunWith(RobolectricTestRunner.class)
public class CourseEvaluateActivityTest {

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theCourseAndItsTeacherGetTheirStars() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean teacher = new MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean();
        // A unique id, so find on objectId returns this teacher's comment and not one left by an
        // earlier run.
        teacher.setId("teacher-" + System.nanoTime());
        teacher.setName("王老师");
        ArrayList<MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean> teachers = new ArrayList<>();
        teachers.add(teacher);
        String course = "course-" + System.nanoTime();
        // as MyCourseInfoActivity opens it for a trained course
        CourseEvaluateActivity activity = Robolectric.buildActivity(CourseEvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseEvaluateActivity.class)
                        .putExtra("id", course).putExtra("orderId", "course-order").putExtra("type", 17)
                        .putExtra("childType", 18).putParcelableArrayListExtra("teacher", teachers)).setup().get();
        ((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(5);
        ((EditText) activity.findViewById(R.id.content_et)).setText("收获很大");
        // child_layout holds one row per teacher in the teacher extra; row 0 is the only one here,
        // and its rating bar rates the teacher.
        LinearLayout children = activity.findViewById(R.id.child_layout);
        ((RatingBar) children.getChildAt(0).findViewById(R.id.ratingbar)).setRating(4);
        // One submit sends both reviews, and waiting on the success toast ensures the store is
        // written before it is read.
        activity.findViewById(R.id.submit_btn).performClick();
        TestServer.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject ofCourse = ApiServer.store().find("comments", "objectId", course);
        assertEquals("5", Store.str(ofCourse, "stars"));
        // The course comment takes its product type from the type extra (17), the teacher's from
        // childType (18).
        assertEquals("17", Store.str(ofCourse, "productType"));
        JsonObject ofTeacher = ApiServer.store().find("comments", "objectId", teacher.getId());
        assertEquals("4", Store.str(ofTeacher, "stars"));
        assertEquals("18", Store.str(ofTeacher, "productType"));
    }
}
