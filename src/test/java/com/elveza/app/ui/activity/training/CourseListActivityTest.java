/*
 * Exercises the course list and course search screens against the authenticated test server. The
 * list test waits for all three courses and opens the second filter. It then picks that filter's
 * option at position 2 through the listener field, expects one course, and checks that its row
 * opens the details for c2. The search test types a keyword and fires the search action, expecting
 * two results.
 */
package com.elveza.app.ui.activity.training;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.widget.SelectPopuWindow;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** L2 and the course search: the course list, filtered by category; a search by title. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @After
    public void tearDown() {
        // runs what the screens left queued (ButterKnife's re-enabling of clicks among it)
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListIsFilteredByCategoryAndARowOpensTheCourse() {
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // category 书法 (the filter options of key 1008: 全部, 舞蹈, 书法)
        activity.findViewById(R.id.filter2).performClick();
        // Reads the popup from the activity's filter2PopuWindow field so the test can wait for its
        // options, which load after the click.
        SelectPopuWindow popup = ReflectionHelpers.getField(activity, "filter2PopuWindow");
        TestServer.waitFor(() -> popup.getAdapter().getItemCount() == 3);
        // Calls the listener directly with position 2, the third option; the parent and view
        // arguments are passed as null.
        activity.filter2Listener.onItemClick(null, null, 2);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Position 0 is the only row left after filtering.
        activity.onItemClick(null, null, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c2", opened.getStringExtra("id"));
    }

    @Test
    public void aSearchListsTheCoursesWhoseTitleHoldsTheKeyword() {
        CourseSearchActivity activity = Robolectric.buildActivity(CourseSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseSearchActivity.class)).setup().get();
        activity.searchContent.setText("舞蹈");
        // Fires the keyboard search action, as pressing search would, to start the query.
        activity.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.resultLayout.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
