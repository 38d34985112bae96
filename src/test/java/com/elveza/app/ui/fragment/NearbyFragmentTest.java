package com.elveza.app.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.commonlib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.elveza.app.ui.fragment.CircleKit.feed;
import static com.elveza.app.ui.fragment.CircleKit.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {

    @Test
    public void listsWhatIsNearMyPosition() {
        TestServer.startWithAuth();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Tab", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MapView map = main.findViewById(R.id.mapview);
        assertEquals(27.3017, map.getMap().getLocationData().latitude, 1e-6);

        RecyclerView venues = feed(main, 0, 2);
        assertEquals("毕节市图书馆", text(venues, 0, R.id.title_tv));
        assertEquals("毕节市文化馆", text(venues, 1, R.id.title_tv));
        assertEquals("311m", text(venues, 0, R.id.distance_tv));

        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(2);
        RecyclerView halls = feed(main, 2, 1);
        assertEquals("书画展厅", text(halls, 0, R.id.title_tv));
    }
}
