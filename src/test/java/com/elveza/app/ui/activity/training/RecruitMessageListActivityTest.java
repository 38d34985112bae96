/*
 * Tests the recruit notice screens against the authenticated test server: the list paged by venue,
 * one notice's details and the title search. Each test builds its activity with Robolectric and
 * polls with TestServer.waitFor, because the data loads asynchronously.
 */
package com.elveza.app.ui.activity.training;

import android.os.Looper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/** L8, L9 and the notice search: notices by venue tab, a notice's page, a search by title. */
@RunWith(RobolectricTestRunner.class)
public class RecruitMessageListActivityTest {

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
    public void theNoticesAreListedByVenue() {
        RecruitMessageListActivity activity = Robolectric.buildActivity(RecruitMessageListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        // 全部 and the three venues
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // pager.findViewById returns the first recyclerview among the pages created, so this waits
        // for the first page to exist and show three notices.
        TestServer.waitFor(() -> {
            RecyclerView list = pager.findViewById(R.id.recyclerview);
            return list != null && list.getAdapter().getItemCount() == 3;
        });
    }

    @Test
    public void aNoticeShowsItsTitleAndVenue() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitMessageDetailsActivity.class).putExtra("id", "r1");
        RecruitMessageDetailsActivity activity = Robolectric.buildActivity(RecruitMessageDetailsActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The details for r1 load asynchronously, so the title is polled; the venue line is then
        // checked once, with its prefix before the venue name.
        TestServer.waitFor(() -> "文化馆2027年春季公益培训招生".equals(title.getText().toString()));
        assertEquals("来自 毕节市文化馆", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aSearchListsTheNoticesWhoseTitleHoldsTheKeyword() {
        RecruitMessageSearchActivity activity = Robolectric.buildActivity(RecruitMessageSearchActivity.class).setup().get();
        activity.searchContent.setText("舞蹈");
        // The search action starts the query, and one notice title holds the keyword.
        activity.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.resultLayout.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
