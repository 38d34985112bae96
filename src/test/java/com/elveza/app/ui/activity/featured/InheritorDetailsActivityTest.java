/*
 * Opens an inheritor by id and checks the header fields, the introduction's HTML and the projects
 * page, then likes and collects the inheritor. The introduction is read from the HTML Robolectric
 * recorded on the WebView, and the projects from the adapter of the fragment on pager page 2. Each
 * click waits for the check box's count to change, and marked then confirms both records in the
 * server's store.
 */
package com.elveza.app.ui.activity.featured;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.bean.InheritorDetailsBean;
import com.elveza.app.ui.fragment.featured.InheritorIntroFragment;
import com.elveza.app.ui.fragment.featured.InheritorProjectFragment;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elveza.app.ui.activity.featured.ProjectDetailsActivityTest.marked;
import static com.elveza.app.ui.activity.featured.Screens.fragment;
import static com.elveza.app.ui.activity.featured.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An inheritor, opened from the inheritor list with its id: introduction, projects, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class InheritorDetailsActivityTest {

    @Test
    public void anInheritorShowsIntroductionAndProjectsAndIsLikedAndCollected() throws Exception {
        // Login follows the server start, since the login goes through that server.
        TestServer.startWithAuth();
        PersonBean me = TestServer.login("zhangsan", "abc123");
        InheritorDetailsActivity activity = Robolectric.buildActivity(InheritorDetailsActivity.class,
                new Intent().putExtra("id", "h1")).setup().get();
        TextView name = activity.findViewById(R.id.name_tv);
        TestServer.waitFor(() -> "王秀英".equals(name.getText().toString()));
        // The age is shown with its unit and the area as province and city joined by a dash.
        assertEquals("62岁", ((TextView) activity.findViewById(R.id.age_tv)).getText().toString());
        assertEquals("贵州省-毕节市", ((TextView) activity.findViewById(R.id.area_tv)).getText().toString());
        WebView intro = fragment(activity, InheritorIntroFragment.class).getView().findViewById(R.id.webView);
        // The introduction is loaded as HTML with a base URL; the shadow keeps the last such data
        // so its text can be searched.
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("国家级传承人"));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestServer.waitFor(() -> true);
        // The projects fragment's adapter data, read after the pager has moved to page 2.
        List<?> projects = rows(fragment(activity, InheritorProjectFragment.class));
        assertEquals(2, projects.size());
        // Two projects; index 1 is the second.
        assertEquals("黔西绣花鞋", ((InheritorDetailsBean.ProjectBean) projects.get(1)).getTitle());

        CheckBox like = activity.findViewById(R.id.like_tv);
        CheckBox collect = activity.findViewById(R.id.collect_tv);
        like.performClick();
        // The like count goes up by one from the loaded value to 5.
        TestServer.waitFor(() -> "5".equals(like.getText().toString()));
        collect.performClick();
        // Collect is clicked only after the like's count has changed, so the two requests do not
        // overlap.
        TestServer.waitFor(() -> "2".equals(collect.getText().toString()));
        assertTrue(like.isChecked() && collect.isChecked());
        // Both records are checked in the store, not only on the check boxes.
        assertTrue(marked("likes", me, "h1"));
        assertTrue(marked("collects", me, "h1"));
    }
}
