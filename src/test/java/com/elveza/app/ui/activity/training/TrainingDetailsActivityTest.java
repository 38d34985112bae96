/*
 * Tests the details screen of course c2 for a logged-in user. setUp opens the screen by id and
 * waits until the title shows the loaded course name. One test likes and collects the course,
 * checking both the on-screen counters and the store records, toggles following venue v2 on and
 * off, and checks the toast for a course with no phone. The other opens the sign-up dialog, checks
 * that confirm is refused until the agreement box is ticked, and then checks that the apply screen
 * receives the course.
 */
package com.elveza.app.ui.activity.training;

import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.bean.CourseDetailsBean;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** L3 and the way into L4: a course's details, like, collect and following its venue; sign-up needs the agreement box. */
@RunWith(RobolectricTestRunner.class)
public class TrainingDetailsActivityTest {
    /**
     * Rebuilt in each setUp, so the two tests never share like, collect or dialog state in the
     * activity.
     */
    private TrainingDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingDetailsActivity.class).putExtra("id", "c2");
        activity = Robolectric.buildActivity(TrainingDetailsActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.recyclerView).getRootView().findViewById(R.id.title_tv);
        // The wait passes only once the loaded course name is in the title, so the tests start
        // with the details in place.
        TestServer.waitFor(() -> "成人书法提高班".equals(title.getText().toString()));
    }

    /**
     * Counts the records in the named collection that userId u1 holds on objectId; with likes,
     * collects and attents, 1 means marked and 0 means not marked.
     */
    private static int marks(String collection, String objectId) {
        return ApiServer.store().where(collection, o -> "u1".equals(Store.str(o, "userId")) && objectId.equals(Store.str(o, "objectId"))).size();
    }

    @After
    public void tearDown() {
        // runs what the screens left queued (ButterKnife's re-enabling of clicks among it)
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void likeCollectAndFollowAreStored() {
        CheckBox like = activity.findViewById(R.id.like_tv);
        // The like counter starts at 1, so a like that succeeds reads 2; the text is polled
        // because it changes only after the server answers.
        assertEquals("1", like.getText().toString());
        like.performClick();
        TestServer.waitFor(() -> "2".equals(like.getText().toString()));
        assertEquals(1, marks("likes", "c2"));

        CheckBox collect = activity.findViewById(R.id.collect_tv);
        collect.performClick();
        TestServer.waitFor(() -> "1".equals(collect.getText().toString()));
        assertEquals(1, marks("collects", "c2"));

        View follow = activity.findViewById(R.id.recyclerView).getRootView().findViewById(R.id.attention_iv);
        follow.performClick();
        // Both clicks go to the same view: the first must add one attents record for v2 and the
        // second must remove it, which shows that follow toggles.
        TestServer.waitFor(() -> marks("attents", "v2") == 1);
        follow.performClick();
        TestServer.waitFor(() -> marks("attents", "v2") == 0);

        // this course has no phone number
        follow.getRootView().findViewById(R.id.phone_tv).performClick();
        assertEquals("暂无联系电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingUpNeedsTheAgreementBoxAndHandsTheCourseOn() {
        activity.findViewById(R.id.apply_tv).performClick();
        // clickInDialog walks the latest dialog's decor view depth-first, clicks the first
        // TextView showing exactly this text, and throws an AssertionError if none is found.
        TrainingTests.clickInDialog("确定");
        assertEquals("请勾选阅读并同意", ShadowToast.getTextOfLatestToast());

        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.checkbox)).setChecked(true);
        // The refused confirm only showed a toast, so getLatestDialog still returns the sign-up
        // dialog whose box was just ticked.
        TrainingTests.clickInDialog("确定");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingApplyActivity.class.getName(), opened.getComponent().getClassName());
        // The course arrives as a Serializable extra under the key course, the same key
        // TrainingApplyActivityTest uses to start the form.
        assertEquals("c2", ((CourseDetailsBean) opened.getSerializableExtra("course")).getId());
    }
}
