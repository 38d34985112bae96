/*
 * Drives LiveListActivity against the test server as a logged-in user. It waits for the server's
 * rows to appear in the list, taps a trailer row and checks the Intent that is started, then taps
 * a video's collect box. It then checks both the box and the server's collects store. The row
 * helper finds a laid-out list child by its title text, and it is called again whenever the list
 * may have changed.
 */
package com.qcloud.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.qcloud.live.activity.TrailerDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live home (home menu /wszb): lives, followed venues, trailers and videos; open a trailer, collect a video. */
@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {

    @Test
    public void theSectionsShowAndATrailerOpensAndAVideoIsCollected() throws Exception {
        TestServer.startWithAuth();
        PersonBean me = TestServer.login("lisi", "123456");
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class,
                new Intent().putExtra("title", "网上直播")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The rows come from server answers after setup, so the test waits on one title before
        // checking the others.
        TestServer.waitFor(() -> row(list, "彝族戏曲展演预告") != null);
        assertTrue(row(list, "黔剧专场直播") != null);
        assertTrue(row(list, "新春文艺汇演（回放）") != null);

        row(list, "民族器乐音乐会预告").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrailerDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The trailer is opened by its id in the "id" extra, here tr2 for this title.
        assertEquals("tr2", opened.getStringExtra("id"));

        row(list, "古籍修复讲座").findViewById(R.id.collect_cbx).performClick();
        // The collect goes to the server, so the test waits until the box reads 1 and is checked;
        // the row is looked up again on each poll because the list may rebind it when the answer
        // arrives.
        TestServer.waitFor(() -> {
            CheckBox collect = row(list, "古籍修复讲座").findViewById(R.id.collect_cbx);
            return "1".equals(collect.getText().toString()) && collect.isChecked();
        });
        assertTrue(!ApiServer.store().where("collects", o -> me.getId().equals(Store.str(o, "userId"))
                && "vod2".equals(Store.str(o, "objectId"))).isEmpty());
    }

    /** The row of the list whose title reads text. */
    static View row(RecyclerView list, String text) {
        // Measures and lays out the list at 1080 by 8000 pixels on each call so RecyclerView
        // creates child views for the rows that fit; only those children are searched, so a row
        // below that height gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null && text.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
