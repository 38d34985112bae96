/*
 * Opens LiveActivity on the test server and reads three of its tabs through LiveScreens.tabRows,
 * which waits for the given row count. The first tab must hold both lives. Tabs 1 and 2 must hold
 * one each, and those are checked by title.
 */
package com.qcloud.live.activity;

import com.elveza.commonlib.TestServer;
import com.qcloud.live.bean.TrailerListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.qcloud.live.LiveScreens.tabRows;
import static org.junit.Assert.assertEquals;

/** The lives by category ("更多" of the live home's lives): "全部" then the categories, each listing only its lives. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void eachCategoryTabListsOnlyItsLives() {
        TestServer.startWithAuth();
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();

        assertEquals(2, tabRows(activity, 0, 2).size());
        List<?> opera = tabRows(activity, 1, 1);
        assertEquals("黔剧专场直播", ((TrailerListBean.ListBean) opera.get(0)).getTitle());
        List<?> music = tabRows(activity, 2, 1);
        assertEquals("周末音乐会直播", ((TrailerListBean.ListBean) music.get(0)).getTitle());
    }
}
