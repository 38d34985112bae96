/*
 * Robolectric tests for the nearby tab, opened as MainActivity with the "Tab" extra set to 1. The
 * nearbyTab helper starts the server and builds the activity. The tests then read the map's
 * located position, the distance-sorted venue list, the filters on the pager pages, collecting and
 * the nearby search. The CircleKit helpers feed, row and text read the lists, and Screens.pick
 * drives a filter popup. collectsANearbySite stops the server before and after it runs so that its
 * collect record does not reach other tests.
 */
package com.elveza.app.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.elveza.app.R;
import com.elveza.app.ui.activity.AccountKit;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.featured.Screens;
import com.elveza.app.ui.activity.nearby.NearbySearchActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static com.elveza.app.ui.fragment.CircleKit.feed;
import static com.elveza.app.ui.fragment.CircleKit.row;
import static com.elveza.app.ui.fragment.CircleKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds its own activity through nearbyTab, and only collectsANearbySite resets the
 * server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {

    /** MainActivity showing the nearby tab, its position fixed and cached. */
    static MainActivity nearbyTab() {
        TestServer.startWithAuth();
        // Tab index 1 makes MainActivity open on the nearby tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Tab", 1);
        // setup() runs create, start and resume, so the fragment's views and map exist when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void listsWhatIsNearMyPositionSortedByDistance() {
        MainActivity main = nearbyTab();
        MapView map = main.findViewById(R.id.mapview);
        // The map's location data must carry the position fixed for tests, to within 1e-6 degrees.
        assertEquals(27.3017, map.getMap().getLocationData().latitude, 1e-6);

        RecyclerView venues = feed(main, 0, 2); // 大方县文化馆, 35 km away, is not near
        assertEquals("毕节市图书馆", text(venues, 0, R.id.title_tv));
        assertEquals("311m", text(venues, 0, R.id.distance_tv));
        assertEquals("毕节市文化馆", text(venues, 1, R.id.title_tv));

        ViewPager pager = main.findViewById(R.id.contentViewPager);
        ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.fab).performClick();
        AccountKit.clickInDialog("距离从远到近");
        // After reversing the order, the row that was second becomes the first.
        TestServer.waitFor(() -> "毕节市文化馆".equals(text(venues, 0, R.id.title_tv)));

        pager.setCurrentItem(2);
        // Page 2 holds the exhibition halls, one of which is near.
        RecyclerView halls = feed(main, 2, 1);
        assertEquals("书画展厅", text(halls, 0, R.id.title_tv));
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        Screens.pick(page.findViewById(R.id.filter3), "11-20人"); // none near: the row goes, the empty view shows
        TestServer.waitFor(() -> Screens.showsEmpty(page));
        assertEquals(0, halls.getAdapter().getItemCount());
    }

    @Test
    public void theMapStaysWhereTheUserMovedItAfterTheFirstFix() {
        MainActivity main = nearbyTab();
        BaiduMap map = ((MapView) main.findViewById(R.id.mapview)).getMap();
        // Moves the map as a user would, away from the located position.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(27.1431, 105.6128)).build())); // the user pans to 大方县
        // Advancing the clock by 12 seconds lets later location fixes arrive; the map target must
        // not follow them.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12)); // later fixes come in
        assertEquals(27.1431, map.getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void theSiteTabsVenueFilterGoesBackToAll() {
        MainActivity main = nearbyTab();
        ViewPager pager = main.findViewById(R.id.contentViewPager);
        pager.setCurrentItem(1);
        RecyclerView sites = feed(main, 1, 2);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // Filtering by one venue leaves one site; choosing "全部" must bring back both sites.
        Screens.pick(page.findViewById(R.id.filter1), "毕节市图书馆");
        TestServer.waitFor(() -> sites.getAdapter().getItemCount() == 1);
        Screens.pick(page.findViewById(R.id.filter1), "全部");
        TestServer.waitFor(() -> sites.getAdapter().getItemCount() == 2);
    }

    @Test
    public void collectsANearbySite() throws Exception {
        ApiServer.stop(); // a fresh seed: s1 not yet collected
        MainActivity main = nearbyTab();
        TestServer.login("zhangsan", "abc123");
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        RecyclerView sites = feed(main, 1, 2);
        // Row 0 is site s1, as the store query below confirms.
        row(sites, 0, R.id.collect_cbx).performClick();
        TestServer.waitFor(() -> "2".equals(text(sites, 0, R.id.collect_cbx)));
        // The record must have objectId s1 and collectionType 16.
        assertFalse(ApiServer.store().where("collects", o -> o.get("objectId").getAsString().equals("s1")
                && o.get("collectionType").getAsInt() == 16).isEmpty());
        // Drains pending main-looper work before stopping the server, so no late request reaches
        // the next test's seed.
        shadowOf(getMainLooper()).idle();
        ApiServer.stop();
    }

    @Test
    public void searchesNearby() {
        MainActivity main = nearbyTab();
        // The search icon only starts NearbySearchActivity, which the test then builds from the
        // captured Intent.
        AccountKit.click(main, R.id.search_iv);
        Intent next = shadowOf(main).getNextStartedActivity();
        NearbySearchActivity search = Robolectric.buildActivity(NearbySearchActivity.class, next).setup().get();
        search.search("文化");
        RecyclerView found = search.resultLayout.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> found.getAdapter().getItemCount() == 2); // not 大方县文化馆: far away
        // Compares as sets because the test does not fix the order of the two results.
        assertEquals(new HashSet<>(Arrays.asList("毕节市文化馆", "文化馆排练厅")),
                new HashSet<>(Arrays.asList(text(found, 0, R.id.title_tv), text(found, 1, R.id.title_tv))));
        search.search("无此地方");
        TestServer.waitFor(() -> Screens.showsEmpty(search.resultLayout));
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
