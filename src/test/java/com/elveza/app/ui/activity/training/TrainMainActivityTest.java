/*
 * Drives the training home screen against the local test server, with the server started with auth
 * and a session logged in before each test. It launches the activity with the intent the home menu
 * would send, then waits until the course list holds 4 items and the teacher carousel holds 3. It
 * collects the second course row, checks the store gains the matching record, and then clicks that
 * row, the teacher "more" link and the notice "more" link. Each click is checked against the next
 * intent popped from the activity's shadow, in click order.
 */
package com.elveza.app.ui.activity.training;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** L1: the training home shows notices, teachers and courses; a course is collected; its "more" links and a course open their screens. */
@RunWith(RobolectricTestRunner.class)
public class TrainMainActivityTest {

    /**
     * Runs before every test, so the activity starts with the server up and a session open; the
     * collect check below then looks for records whose userId is u1.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
    }

    @After
    public void tearDown() {
        // runs what the screens left queued (ButterKnife's re-enabling of clicks among it)
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeShowsTeachersAndCoursesAndOpensTheirScreens() {
        // as the home menu's /pxyz entry opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainMainActivity.class).putExtra("title", "培训驿站");
        TrainMainActivity activity = Robolectric.buildActivity(TrainMainActivity.class, intent).setup().get();
        RecyclerView courses = activity.findViewById(R.id.recyclerview);
        RecyclerView teachers = activity.findViewById(R.id.recycler_coverflow);
        // Both adapters fill asynchronously from the server, so the test polls both counts instead
        // of reading them once after setup.
        TestServer.waitFor(() -> courses.getAdapter().getItemCount() == 4 && teachers.getAdapter().getItemCount() == 3);

        // A RecyclerView has no child views until it is measured and laid out; a 1080 by 4000 box
        // is tall enough for the row at index 1 to exist before getChildAt(1).
        courses.measure(0, 0);
        courses.layout(0, 0, 1080, 4000);
        TextView title = courses.getChildAt(1).findViewById(R.id.title_tv);
        assertEquals("少儿舞蹈基础班", title.getText().toString());
        courses.getChildAt(1).findViewById(R.id.collect_cbx).performClick();
        // The test polls the store rather than the checkbox, so it passes only once the collect of
        // course c1 by u1 has reached the server.
        TestServer.waitFor(() -> !ApiServer.store().where("collects", o -> "u1".equals(Store.str(o, "userId"))
                && "c1".equals(Store.str(o, "objectId"))).isEmpty());
        courses.getChildAt(1).performClick();
        // getNextStartedActivity pops started intents one by one, so each click below is matched
        // against its own intent and not an earlier one.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c1", opened.getStringExtra("id"));

        activity.findViewById(R.id.teacher_more).performClick();
        assertEquals(TeacherListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.notice_more).performClick();
        assertEquals(RecruitMessageListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
