/*
 * Tests the three lists of the heritage hub, projects, inheritors and heritage news, each in its
 * own fragment of the pager. Each test picks values in a list's drop-down filters through
 * Screens.pick and waits for the row count the server returns, checking paging, filter narrowing
 * and the empty view. setUp starts the server and builds a new activity before each test.
 */
package com.elveza.app.ui.activity.featured;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.bean.InheritorListBean;
import com.elveza.app.bean.ProjectListBean;
import com.elveza.app.ui.fragment.featured.InfomationListFragment;
import com.elveza.app.ui.fragment.featured.InheritorListFragment;
import com.elveza.app.ui.fragment.featured.ProjectListFragment;
import com.elveza.commonlib.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elveza.app.ui.activity.featured.Screens.fragment;
import static com.elveza.app.ui.activity.featured.Screens.pick;
import static com.elveza.app.ui.activity.featured.Screens.rows;
import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static com.elveza.app.ui.activity.featured.Screens.waitForRows;
import static org.junit.Assert.assertEquals;

/** The heritage hub, opened from the home menu's /fywh entry: its three filtered, paged lists. */
@RunWith(RobolectricTestRunner.class)
public class CulturalHeritageMainActivityTest {
    /**
     * Rebuilt in setUp before each test, so a filter picked in one test does not carry into the
     * next.
     */
    private CulturalHeritageMainActivity activity;

    @Before
    public void setUp() {
        TestServer.startWithAuth();
        Intent intent = new Intent().putExtra("title", "非遗文化");
        activity = Robolectric.buildActivity(CulturalHeritageMainActivity.class, intent).setup().get();
    }

    @Test
    public void projectsPageAndALevelFilterNarrowsThem() {
        ProjectListFragment projects = fragment(activity, ProjectListFragment.class);
        // The first page holds 10 projects.
        waitForRows(projects, 10);
        ((SmartRefreshLayout) projects.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // Load-more appends page 2: 12 in all, so the second page holds 2 and index 11 is the last
        // row.
        List<?> all = waitForRows(projects, 12);
        assertEquals("织金砂陶", ((ProjectListBean.ListBean) all.get(11)).getTitle());

        // The pick reopens the filter until its options have loaded, then taps the one with that
        // value.
        pick(projects.getView().findViewById(R.id.filter3), "国家级");
        // Three projects remain, and each of them must carry level 1.
        List<?> national = waitForRows(projects, 3);
        for (Object row : national) {
            assertEquals(1, ((ProjectListBean.ListBean) row).getLevel());
        }
    }

    @Test
    public void inheritorsNarrowToAnAreaOrToNone() {
        InheritorListFragment inheritors = fragment(activity, InheritorListFragment.class);
        // Three inheritors before any filter.
        waitForRows(inheritors, 3);

        pick(inheritors.getView().findViewById(R.id.filter4), "大方县");
        // One inheritor in that area; its name is read from row 0.
        List<?> rows = waitForRows(inheritors, 1);
        assertEquals("张明", ((InheritorListBean.ListBean) rows.get(0)).getInheritorName());

        pick(inheritors.getView().findViewById(R.id.filter4), "黔西市"); // none there: the empty view
        TestServer.waitFor(() -> showsEmpty(inheritors.getView()));
    }

    @Test
    public void heritageNewsNarrowToAVenue() {
        ((ViewPager) activity.findViewById(R.id.contentViewPager)).setCurrentItem(2);
        // The news fragment's view exists only once page 2 is reached, so its three rows are read
        // inside the wait.
        TestServer.waitFor(() -> rows(fragment(activity, InfomationListFragment.class)).size() == 3);
        InfomationListFragment news = fragment(activity, InfomationListFragment.class);

        // The venue filter narrows the three news items to one.
        pick(news.getView().findViewById(R.id.filter1), "毕节市文化馆");
        List<?> rows = waitForRows(news, 1);
        assertEquals("大方漆器展在文化馆开幕", ((InfomationBean.infomation) rows.get(0)).title);
    }
}
