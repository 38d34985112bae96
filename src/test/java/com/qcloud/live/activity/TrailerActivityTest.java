/*
 * Opens TrailerActivity on the test server and reads tab 2, then tab 1, through
 * LiveScreens.tabRows, which waits for the given number of rows. Tab 2 must hold only tr2, and tab
 * 1 must hold tr1 and tr3 in that order, so the pager is moved away from its first page and back.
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

/** The trailers by category ("更多" of the live home's trailers). */
@RunWith(RobolectricTestRunner.class)
public class TrailerActivityTest {

    @Test
    public void aCategoryTabListsOnlyItsTrailers() {
        TestServer.startWithAuth();
        TrailerActivity activity = Robolectric.buildActivity(TrailerActivity.class).setup().get();

        List<?> music = tabRows(activity, 2, 1);
        assertEquals("tr2", ((TrailerListBean.ListBean) music.get(0)).getId());
        List<?> opera = tabRows(activity, 1, 2);
        assertEquals("tr1", ((TrailerListBean.ListBean) opera.get(0)).getId());
        assertEquals("tr3", ((TrailerListBean.ListBean) opera.get(1)).getId());
    }
}
