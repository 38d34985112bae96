package com.elveza.app.ui.activity.community;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Community activities: the category tabs with their lists, and one activity's article. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @Test
    public void theMenuEntryOpensTheCategoriesAndTheFirstListLeadsToAnActivity() {
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class,
                new Intent().putExtra("title", "公益活动")).setup().get();
        TestServer.waitFor(() -> community.viewPager.getAdapter().getCount() == 2);
        RecyclerView rows = community.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("敬老院送温暖演出", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.title_tv)).getText().toString());

        rows.getLayoutManager().findViewByPosition(0).performClick();
        Intent next = shadowOf(community).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("cc2", next.getStringExtra("id"));
    }

    @Test
    public void anActivitysArticleShowsItsTitleSourceAndDate() {
        CommunityDetailsActivity1 details = Robolectric.buildActivity(CommunityDetailsActivity1.class,
                new Intent().putExtra("id", "cc3")).setup().get();
        TestServer.waitFor(() -> "党史知识专题讲座".equals(details.titleTv.getText().toString()));
        assertEquals("毕节市图书馆", details.sourceTv.getText().toString());
        assertEquals("2018-07-01", details.timeTv.getText().toString());
    }
}
