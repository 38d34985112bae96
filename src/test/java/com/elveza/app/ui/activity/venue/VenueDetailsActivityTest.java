/*
 * Opens a venue's details screen, waiting until its title is set, and checks that the like,
 * collect and follow boxes each flip and move their count by one. The follow box also writes or
 * removes a type "1" record in the store. Other tests tap rows and links, read the intent each
 * click started, and often build that next screen from it to check its tabs, web page, gallery
 * rows or news. The activity field is set by open and read by the helpers, so open must run first
 * in each test.
 */
package com.elveza.app.ui.activity.venue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.app.ui.activity.Information.InfomationMinorActivity;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C3 a venue's details (like, collect, follow; its sites and courses), C4 its introduction, C5 its VR halls, C6 its news. */
@RunWith(RobolectricTestRunner.class)
public class VenueDetailsActivityTest {
    /**
     * Null until open runs; every helper that reads it needs open to have been called.
     */
    private VenueDetailsActivity activity;

    @Before
    public void setUp() {
        // Only the first test logs in; the others browse the venue without an account.
        TestServer.startWithAuth();
    }

    private void open(String id) {
        activity = Robolectric.buildActivity(VenueDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        // A non-empty title means the venue's data has arrived. The idle that follows runs
        // whatever that arrival posted.
        TestServer.waitFor(() -> ((TextView) activity.findViewById(R.id.toolbar_title)).getText().length() > 0);
        idle();
    }

    @Test
    public void detailsShowTheVenueAndLikeCollectAndFollowToggle() throws Exception {
        PersonBean me = TestServer.login("zhangsan", "abc123");
        open("v1");
        assertEquals("毕节市图书馆", text(activity, R.id.toolbar_title));
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        toggles(R.id.is_like_cbx, R.id.like_tv);
        toggles(R.id.collect_cbx, R.id.collect_tv);
        // The store may already hold a follow from an earlier test, so the current state is read
        // first. One toggle must leave 0 records if it was following and 1 if not, and the second
        // toggle restores the original state.
        boolean following = ((CheckBox) activity.findViewById(R.id.is_attention_cbx)).isChecked();
        toggles(R.id.is_attention_cbx, R.id.attention_tv);
        assertEquals(following ? 0 : 1, ApiServer.store().where("attents", o -> me.getId().equals(Store.str(o, "userId"))
                && "v1".equals(Store.str(o, "objectId")) && "1".equals(Store.str(o, "type"))).size());
        toggles(R.id.is_attention_cbx, R.id.attention_tv);
    }

    @Test
    public void theSitesAndCoursesTabsListTheVenuesOwnAndOpenThem() {
        open("v2");
        // Tab 1 must list one site and tab 4 two courses. Tapping the first row must open details
        // for s2 and c1.
        assertEquals("s2", openRow(1, 1, SiteDetailsActivity.class));
        assertEquals("c1", openRow(4, 2, TrainingDetailsActivity.class));
    }

    /** Shows tab `tab`, waits for its `rows` rows and taps the first: answers the id the details screen gets. */
    private String openRow(int tab, int rows, Class<?> details) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        idle();
        // instantiateItem returns the fragment already made for the shown tab, whose view holds
        // the list.
        RecyclerView list = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView().findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == rows);
        layout(list);
        // findViewHolderForAdapterPosition finds nothing until layout has bound row 0, hence the
        // layout call first.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(details.getName(), next.getComponent().getClassName());
        return next.getStringExtra("id");
    }

    /** A tap flips the box and moves the count by one, once the server has answered. */
    private void toggles(int box, int count) {
        CheckBox check = activity.findViewById(box);
        boolean was = check.isChecked();
        int n = Integer.parseInt(text(activity, count));
        check.performClick();
        // The count is read before the click. For example, an unchecked box at 3 waits for 4, and
        // a checked box at 3 waits for 2.
        TestServer.waitFor(() -> text(activity, count).equals(String.valueOf(was ? n - 1 : n + 1)));
        assertEquals(!was, check.isChecked());
        idle();
    }

    @Test
    public void theIntroductionOpensAsOneTabAPage() {
        open("v1");
        Intent about = next(R.id.introduce_more);
        assertEquals(VenueAboutMainActivity.class.getName(), about.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VenueAboutMainActivity.class, about).setup().get();
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void anExhibitionAndTheVrHallsOpenTheirPages() {
        open("v1");
        RecyclerView strip = activity.findViewById(R.id.vr_recyclerview);
        layout(strip);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("古籍善本展", web.getStringExtra("title"));
        Activity page = Robolectric.buildActivity(LoadWebActivity.class, web).setup().get();
        // The web screen built from that intent must load a URL ending in the VR page for e1.
        assertTrue(Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/files/vr/e1.html"));

        Intent halls = next(R.id.vr_more);
        assertEquals("v1", halls.getStringExtra("id"));
        VenueGalleryActivity gallery = Robolectric.buildActivity(VenueGalleryActivity.class, halls).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // Row 1 is the second of the two halls, whose intent must carry the title 乌蒙山水摄影展.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("乌蒙山水摄影展", Shadows.shadowOf(gallery).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void theNewsOpenFromTheMarqueeAndMore() {
        open("v1");
        ((ViewGroup) activity.findViewById(R.id.title_tv)).getChildAt(0).performClick();
        Intent news = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(InfomationDetailsActivity.class.getName(), news.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(InfomationDetailsActivity.class, news).setup().get();
        TestServer.waitFor(() -> text(details, R.id.title).equals("图书馆春节开放时间通知"));

        Intent more = next(R.id.notice_more);
        assertEquals("v1", more.getStringExtra("venueId"));
        Activity minor = Robolectric.buildActivity(InfomationMinorActivity.class, more).setup().get();
        ViewPager pager = minor.findViewById(R.id.contentViewPager);
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Laying out the pager creates its first page, so the list inside it can be found.
        layout(pager);
        RecyclerView first = pager.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> first.getAdapter().getItemCount() == 1);
    }

    private Intent next(int id) {
        // Idling before the click lets pending posts run, and idling after lets the click's own
        // posts finish before the test moves on.
        idle();
        activity.findViewById(id).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        idle();
        return next;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idle() {
        Shadows.shadowOf(getMainLooper()).idle();
    }

    private static void layout(View view) {
        // Exact 1080×1920 specs give the view a fixed size, so its rows are created whatever its
        // layout parameters ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
