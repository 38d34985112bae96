/*
 * Seeds one course sign-up for u1 into the store and opens my courses. It taps that row on the
 * first tab and checks that the details screen reads 待培训 and shows the student's name. The
 * drop-out form is submitted twice: empty first, which must leave useState at 100, then with a
 * reason, after which the store must read 104. setUp stops and restarts the server and logs in as
 * zhangsan before the test.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickItem;
import static com.elveza.app.ui.activity.subscribe.BookingKit.follow;
import static com.elveza.app.ui.activity.subscribe.BookingKit.start;
import static org.junit.Assert.assertEquals;

/** Q13/Q15: a course sign-up from my courses, its details, and asking to drop out. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
    }

    @Test
    public void aSignUpOpensFromMyCoursesAndItsDropOutIsAskedFor() {
        // One student entry, whose name the details screen is expected to show as 姓名：张小明.
        JsonObject student = new JsonObject();
        student.addProperty("name", "张小明");
        student.addProperty("sex", 1);
        JsonArray students = new JsonArray();
        students.add(student);
        JsonObject signUp = new JsonObject();
        signUp.addProperty("id", "sg1");
        signUp.addProperty("userId", "u1");
        signUp.addProperty("courseId", "c1");
        // 100 is the state the details screen must show as 待培训, and the value the empty submit
        // must leave untouched.
        signUp.addProperty("useState", 100);
        signUp.addProperty("title", "少儿舞蹈基础班");
        signUp.addProperty("ordernNum", "PX1");
        signUp.add("studentInfos", students);
        signUp.add("teachers", new JsonArray());
        ApiServer.store().add("signups", signUp);

        MyCourseActivity courses = start(MyCourseActivity.class, new Intent());
        ViewPager pager = courses.findViewById(R.id.contentViewPager);
        // Page 0 is the current page after start, so instantiateItem returns its already created
        // fragment, whose view holds the list.
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView list = all.getView().findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickItem(list, 0);
        MyCourseInfoActivity info = follow(courses, MyCourseInfoActivity.class);
        // The state text is filled only after the server answers, so the test waits instead of
        // reading it at once.
        TestServer.waitFor(() -> "待培训".equals(((TextView) info.findViewById(R.id.state_tv)).getText().toString()));
        assertEquals("姓名：张小明", ((TextView) info.findViewById(R.id.student_name_tv)).getText().toString());

        click(info.findViewById(R.id.drop_out_btn));
        DropOutApplyActivity apply = follow(info, DropOutApplyActivity.class);
        // A submit with no reason must not change the server: right after the click the store
        // still holds 100.
        click(apply.findViewById(R.id.submit_btn));
        assertEquals("100", Store.str(ApiServer.store().byId("signups", "sg1"), "useState"));
        ((EditText) apply.findViewById(R.id.reason_et)).setText("搬家");
        click(apply.findViewById(R.id.submit_btn));
        // With a reason filled in, the store must move sg1 to 104, the same value the orders test
        // expects after a site drop-out.
        TestServer.waitFor(() -> "104".equals(Store.str(ApiServer.store().byId("signups", "sg1"), "useState")));
    }
}
