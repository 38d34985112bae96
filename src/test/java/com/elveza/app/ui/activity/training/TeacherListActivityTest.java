/*
 * Tests the teacher list and a teacher's page against the authenticated test server, with zhangsan
 * logged in before each test so likes and collects are recorded for a user. The list test narrows
 * three teachers to one with the third filter and checks that its row opens t3's page. The page
 * test loads t2 and expects three tabs. It then likes and collects, checks that each counter reads
 * 1 and that the store holds exactly one of each, and finally checks that the call button dials
 * the teacher's number.
 */
package com.elveza.app.ui.activity.training;

import android.os.Looper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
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

/** L6 and L7: the teachers, filtered by times taught; a teacher's page with its three tabs, like and collect. */
@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest {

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
    public void theTeachersAreFilteredByTimesTaughtAndARowOpensTheTeacher() {
        TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // 小于5次
        activity.findViewById(R.id.filter3).performClick();
        // Position 1 of the third filter, chosen after the click has set it up, leaves one
        // teacher.
        activity.filter3Listener.onItemClick(null, null, 1);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Row 0 is the remaining teacher, t3.
        activity.onItemClick(null, null, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t3", opened.getStringExtra("id"));
    }

    @Test
    public void aTeachersPageShowsItsTabsAndTakesALikeAndACollect() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailsActivity.class).putExtra("id", "t2");
        TeacherDetailsActivity activity = Robolectric.buildActivity(TeacherDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.name_tv);
        TestServer.waitFor(() -> "李文".equals(name.getText().toString()));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.contentViewPager)).getAdapter().getCount());

        CheckBox like = activity.findViewById(R.id.like_tv);
        // The like counter is polled because the count changes only after the server replies.
        like.performClick();
        TestServer.waitFor(() -> "1".equals(like.getText().toString()));
        CheckBox collect = activity.findViewById(R.id.collect_tv);
        TrainingTests.click(activity, R.id.collect_tv);
        TestServer.waitFor(() -> "1".equals(collect.getText().toString()));
        // Exactly one record each, so one click must store one like and one collect for t2.
        assertEquals(1, ApiServer.store().where("likes", o -> "t2".equals(Store.str(o, "objectId"))).size());
        assertEquals(1, ApiServer.store().where("collects", o -> "t2".equals(Store.str(o, "objectId"))).size());

        TrainingTests.click(activity, R.id.call_iv);
        // call_iv starts an activity whose data is a tel URI carrying the teacher's number.
        assertEquals("tel:13800000012", shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
