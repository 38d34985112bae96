/*
 * Walks the full nearby map: a tap on the home map tab opens NearbyMapActivity, whose list and
 * markers load from the test server and are checked together. A marker click, a tab change, a
 * relocation and a filter each change both the list and the markers, and a list row leads to the
 * gallery details with its id. The second test opens a scenic spot's details and waits for its
 * first list row. Clicks that start activities are checked through intents Robolectric records.
 */
package com.elveza.app.ui.activity.nearby;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.elveza.app.R;
import com.elveza.app.ui.activity.AccountKit;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.featured.Screens;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.commonlib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.elveza.app.ui.fragment.CircleKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyMapActivityTest {

    @Test
    public void exploresTheFullMap() {
        TestServer.startWithAuth();
        // Tab 1 of MainActivity holds the map whose click opens the full map screen.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Tab", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        ((MapView) main.findViewById(R.id.mapview)).getMap().clickMap(new LatLng(27.3, 105.29));
        // The intent is recorded, not started, so the screen is built from it next.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NearbyMapActivity.class.getName(), next.getComponent().getClassName());
        NearbyMapActivity screen = Robolectric.buildActivity(NearbyMapActivity.class, next).setup().get();
        BaiduMap map = ((MapView) screen.findViewById(R.id.mapview)).getMap();
        RecyclerView items = screen.findViewById(R.id.recyclerview);
        // Two items load; the markers are read only after that, since both come from the same
        // answer.
        TestServer.waitFor(() -> items.getAdapter().getItemCount() == 2);
        // Markers within the map's status limit, that is all placed on the map here.
        List<Marker> markers = map.getMarkersInBounds(map.getMapStatusLimit());
        assertEquals(2, markers.size());
        assertEquals("毕节市图书馆", markers.get(0).getTitle());
        // The icon before the click is kept to compare by identity after it.
        BitmapDescriptor plain = markers.get(0).getIcon();
        map.clickMarker(markers.get(0));
        // A clicked marker gets a different icon object.
        assertNotSame(plain, markers.get(0).getIcon());

        ((TabLayout) screen.findViewById(R.id.tab_main)).getTabAt(2).select();
        // The tab at index 2 narrows the list to one hall, and its marker replaces the others.
        TestServer.waitFor(() -> items.getAdapter().getItemCount() == 1);
        assertEquals("书画展厅", text(items, 0, R.id.title_tv));
        assertEquals("书画展厅", map.getMarkersInBounds(map.getMapStatusLimit()).get(0).getTitle());
        // The row's click opens the gallery details with the hall's id.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("eh1", details.getStringExtra("id"));

        // Zoom is set to 12 first so the refresh visibly brings it back to 18.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(12).build()));
        AccountKit.click(screen, R.id.refresh_location);
        // The map update after the refresh is delayed, so the looper is run one second ahead.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        // The new centre is not the point clicked at 27.3; the tolerance is 1e-6.
        assertEquals(27.3017, map.getMapStatus().target.latitude, 1e-6);

        Screens.pick(screen.findViewById(R.id.filter3), "11-20人"); // no hall near holds 11-20: its item and marker go
        // The list empties and the markers go with it.
        TestServer.waitFor(() -> items.getAdapter().getItemCount() == 0);
        assertTrue(map.getMarkersInBounds(map.getMapStatusLimit()).isEmpty());
    }

    @Test
    public void showsAScenicSpot() {
        TestServer.startWithAuth();
        // Opened directly with the spot's id "cb1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyScenicDetailsActivity.class).putExtra("id", "cb1");
        NearbyScenicDetailsActivity screen = Robolectric.buildActivity(NearbyScenicDetailsActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // measure(0, 0) is an unspecified measure, and the tall layout gives the list room to
        // create row 0 for getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 20000);
        // Row 0 is only read inside the wait, as the list fills after the server answers.
        TestServer.waitFor(() -> "黔剧送戏下乡".equals(((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.title_tv)).getText().toString()));
    }
}
