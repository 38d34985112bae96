/*
 * Robolectric tests for the booking tab, tagged "tab3" in MainActivity, and for
 * SubscribeMainActivity's four list pages: sites, activities, culture brands and exhibition halls.
 * Each list has a header row of hot items at position 0, so awaitRows, awaitTitles and awaitEmpty
 * add one to every expected count and read titles from position 1. pick opens a filter's popup and
 * clicks an option by position. The tests check the filtered titles, the empty view, a site
 * collect stored by the server, and the search screen's results.
 */
package com.elveza.app.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SubscribeMainActivity;
import com.elveza.app.ui.activity.subscribe.SubscribeSearchActivity;
import com.elveza.app.ui.fragment.subscribe.ActivityListFragment;
import com.elveza.app.ui.fragment.subscribe.CultureListFragment;
import com.elveza.app.ui.fragment.subscribe.GalleryListFragment;
import com.elveza.app.ui.fragment.subscribe.SiteListFragment;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickItem;
import static com.elveza.app.ui.activity.subscribe.BookingKit.item;
import static com.elveza.app.ui.activity.subscribe.BookingKit.next;
import static com.elveza.app.ui.activity.subscribe.BookingKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The booking tab and SubscribeMainActivity: the four lists, their filters (the empty view), collecting, search. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeFragmentTest {

    @Before
    public void setUp() {
        // Only starts the server; unlike the other tab tests, it does not stop it first.
        TestServer.startWithAuth();
    }

    @Test
    public void theBookingTabListsTheSitesAndFiltersThemByCapacity() {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("Tab", 3));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(tab instanceof SubscribeFragment);
        // The tab's list pages are children of the tab fragment, so they are found through its
        // child fragment manager.
        Fragment sites = page(tab.getChildFragmentManager().getFragments(), SiteListFragment.class);
        RecyclerView list = awaitRows(sites, 2);
        // The header's hot list must show two sites too.
        assertEquals(2, ((RecyclerView) sites.getView().findViewById(R.id.like_recyclerview)).getAdapter().getItemCount());

        pick(sites, R.id.filter3, 2); // 6-10人
        // Only one site is left after the filter.
        awaitTitles(list, "文化馆排练厅");
        pick(sites, R.id.filter3, 3); // 11-20人: none
        awaitEmpty(sites, list);
    }

    @Test
    public void activitiesFilterByBookingMode() {
        Fragment activities = open(1, ActivityListFragment.class);
        RecyclerView list = awaitRows(activities, 2);
        pick(activities, R.id.filter3, 2); // 直接前往
        awaitTitles(list, "新春文艺汇演");
    }

    @Test
    public void cultureBrandsFilterByServiceType() {
        Fragment brands = open(2, CultureListFragment.class);
        RecyclerView list = awaitRows(brands, 2);
        pick(brands, R.id.filter3, 1); // 志愿者服务
        awaitTitles(list, "流动图书服务");
    }

    @Test
    public void exhibitionHallsFilterByArea() {
        Fragment halls = open(3, GalleryListFragment.class);
        RecyclerView list = awaitRows(halls, 2);
        pick(halls, R.id.filter4, 2); // 大方县, after 全部 and 七星关区
        awaitTitles(list, "摄影展厅");
        pick(halls, R.id.filter3, 1); // 0-5人: none
        awaitEmpty(halls, list);
    }

    @Test
    public void aSiteIsCollectedFromTheList() throws Exception {
        // login returns the user; its id is used to find this user's collect record below.
        String me = TestServer.login("zhangsan", "abc123").getId();
        Fragment sites = open(0, SiteListFragment.class);
        RecyclerView list = awaitRows(sites, 2);
        // Position 1 is the first site, because position 0 is the header; that site is s1.
        CheckBox collect = item(list, 1).findViewById(R.id.collect_tv);
        click(collect);
        // Store.str reads every field as a string, so collectionType is compared with "16".
        TestServer.waitFor(() -> !ApiServer.store().where("collects", o -> me.equals(Store.str(o, "userId"))
                && "s1".equals(Store.str(o, "objectId")) && "16".equals(Store.str(o, "collectionType"))).isEmpty());
        // Looks the row up again after the reply so that the text and checked state are read from
        // its current view.
        TestServer.waitFor(() -> "2".equals(((CheckBox) item(list, 1).findViewById(R.id.collect_tv)).getText().toString()));
        assertTrue(((CheckBox) item(list, 1).findViewById(R.id.collect_tv)).isChecked());
    }

    @Test
    public void theSearchFindsBookableItemsByTitle() {
        SubscribeSearchActivity search = start(SubscribeSearchActivity.class, new Intent());
        search.searchContent.setText("展厅");
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.resultLayout.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        clickItem(list, 0);
        Intent details = next(search);
        assertEquals(GalleryDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first hit must be an exhibition hall, whose ids begin with "eh".
        assertTrue(details.getStringExtra("id").startsWith("eh"));
        search.searchContent.setText("无此项目");
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> showsEmpty(search.resultLayout));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Opens SubscribeMainActivity (the home menu's entry) on page `index`. */
    private static Fragment open(int index, Class<? extends Fragment> type) {
        SubscribeMainActivity main = start(SubscribeMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(index);
        // Idling lets the pager create the chosen page's fragment before the fragments are
        // searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return page(main.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Returns the first fragment of the given type, or fails with the type's simple name in the
     * message.
     */
    private static Fragment page(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of the page once it has `rows` items (under its header of hot items). */
    private static RecyclerView awaitRows(Fragment page, int rows) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        // The adapter counts the header, so two rows means getItemCount() == 3.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
        RecyclerView hot = page.getView().findViewById(R.id.like_recyclerview);
        // Also waits for the hot header to fill, so later filters start from a fully loaded page.
        TestServer.waitFor(() -> hot.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Opens a filter's popup and picks option `position` (0 = 全部). */
    private static void pick(Fragment page, int filter, int position) {
        click(page.getView().findViewById(filter));
        // Takes the popup that was shown most recently, which is the one the click above opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.select_popu_list);
        // The options load from the server; position 3 needs at least 4 options, position 0 being
        // "全部".
        TestServer.waitFor(() -> options.getAdapter().getItemCount() > position);
        // Notifies the adapter before clicking so that the RecyclerView has item views for the
        // loaded options.
        options.getAdapter().notifyDataSetChanged();
        clickItem(options, position);
    }

    /** Waits for the page's empty view, its list left with its header only. */
    private static void awaitEmpty(Fragment page, RecyclerView list) {
        TestServer.waitFor(() -> showsEmpty(page.getView()));
        // A count of 1 is the header alone, with no data rows.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private static void awaitTitles(RecyclerView list, String... titles) {
        // Waits for exactly n + 1 items, then compares the titles in order, from position 1 to
        // position n.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == titles.length + 1);
        List<String> shown = new ArrayList<>();
        for (int i = 1; i <= titles.length; i++) {
            shown.add(((TextView) item(list, i).findViewById(R.id.title_tv)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList(titles), shown);
    }
}
