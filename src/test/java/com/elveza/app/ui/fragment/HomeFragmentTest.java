/*
 * Robolectric tests for the home tab of MainActivity, run against the local test server. The
 * openHome helper starts MainActivity, finds the tab fragment tagged "tab0" and waits until every
 * server section has rendered. The layout, pager, texts and entry helpers force a tall layout of
 * the page's RecyclerView first, so that each section row has views that can be searched. The
 * tests then click rows, menu pages and buttons and check the Intent that was started, or the
 * server's stored records. setUp restarts the server before each test, so writes such as collects
 * begin from a fresh seed.
 */
package com.elveza.app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.elveza.app.R;
import com.elveza.app.adapter.HomeMenuAdapter;
import com.elveza.app.ui.activity.CalendarActivity;
import com.elveza.app.ui.activity.CulturalSquareActivity;
import com.elveza.app.ui.activity.HomeSearchActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.event.StringEvent;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.zbar.lib.ActivityScanerCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.event.BusProvider;

import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickItem;
import static com.elveza.app.ui.activity.subscribe.BookingKit.next;
import static com.elveza.app.ui.activity.subscribe.BookingKit.start;
import static com.elveza.commonlib.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its sections from the server, the menu, the entries it opens, collecting, scanning, the square's pushes. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by openHome and shared by the helpers; any test that uses the helpers must call openHome
     * first.
     */
    private MainActivity main;
    private HomeFragment home;
    /**
     * The home page's single RecyclerView; banner, menu, news, square and "guess you like" are all
     * rows inside it.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        ApiServer.stop(); // a fresh seed: collecting adds to the square
        // Starts the server again after the stop above, with auth enabled, so that each test sees
        // the seeded data.
        TestServer.startWithAuth();
        // The home tabs of earlier tests still listen for the city; the first to hear it would
        // take every home tab's listener off the bus.
        BusProvider.getBus().unregister(new HomeFragment());
    }

    /**
     * Waits for four conditions because the sections load separately: two seeded names in text
     * views, a banner adapter, and a menu pager with at least one page.
     */
    private void openHome() {
        main = start(MainActivity.class, new Intent());
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        list = home.getView().findViewById(R.id.recyclerview);
        waitFor(() -> texts().contains("张三") && texts().contains("毕节市文化馆") && pager(R.id.banner).getAdapter() != null
                && pager(R.id.viewpager).getAdapter().getCount() > 0);
    }

    /**
     * A RecyclerView only creates views for rows that fit its height, so a 20000px-tall exact
     * layout makes every section row exist before the tree is searched. Every lookup helper calls
     * this first.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Lays out first because the banner and menu pagers live inside list rows and do not exist
     * until those rows are laid out.
     */
    private ViewPager pager(int id) {
        layout();
        return list.findViewById(id);
    }

    /**
     * Returns the text of every TextView under the list, in depth-first order.
     */
    private List<String> texts() {
        layout();
        List<TextView> views = new ArrayList<>();
        collect(list, views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /**
     * Stops at a TextView without descending; CheckBox and Button are TextView subclasses, so
     * their labels are collected too.
     */
    private static void collect(View view, List<TextView> into) {
        if (view instanceof TextView) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The item view holding the first (or last) text `text` of the home page. */
    private View entry(String text, boolean last) {
        // Lays out again because a click or reload since the last search may have rebuilt the
        // rows.
        layout();
        List<TextView> views = new ArrayList<>();
        collect(list, views);
        View found = null;
        for (TextView view : views) {
            // With last false the first match is kept and later ones are skipped; with last true
            // each match overwrites, so the final one wins. For example, "毕节市文化馆" appears in two
            // sections, and last=true selects the "guess you like" row.
            if (view.getText().toString().equals(text) && (found == null || last)) {
                found = view;
            }
        }
        assertTrue("no " + text, found != null);
        // Assumes that the matched TextView's direct parent is the row view the test clicks or
        // searches within.
        return (View) found.getParent();
    }

    /**
     * next(from) gives the Intent that `from` started; passing id as null skips the "id" extra
     * check, as for screens opened without one.
     */
    private void assertOpened(Activity from, String screen, String id) {
        Intent intent = next(from);
        assertEquals(screen, intent.getComponent().getClassName());
        if (id != null) {
            assertEquals(id, intent.getStringExtra("id"));
        }
    }

    @Test
    public void everySectionShowsTheServersData() {
        openHome();
        assertEquals(2, pager(R.id.banner).getAdapter().getCount());
        // Twelve entries at four per page gives 12 / 4 = 3 pages.
        assertEquals(3, pager(R.id.viewpager).getAdapter().getCount()); // 12 menu entries, 4 a page
        List<String> texts = texts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("群众艺术团", "非遗文化", "图书馆春节开放时间通知",
                "文化馆公益培训报名开始", "2 场活动", "2 名志愿者", "李四", "张三", "周末少儿书法课", "大方县文化馆")));
        // Records the row count before loading more, so the check below counts exactly the rows
        // that were appended.
        int rows = list.getAdapter().getItemCount();
        home.onLoadMore(null); // the next page of "guess you like": the activities
        waitFor(() -> list.getAdapter().getItemCount() == rows + 2);

        // The city must be cached before the event is posted, so the located city cannot overwrite
        // the city the event sets.
        waitFor(() -> ACache.get(main).getAsObject("city") != null); // the located city
        BusProvider.getBus().post(new StringEvent(999, "大方县"));
        // Drains the main looper so that the bus event reaches the fragment before the city label
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("大方县", ((TextView) home.getView().findViewById(R.id.city_tv)).getText().toString());
    }

    @Test
    public void eachMenuCodeOpensItsScreenWithItsTitle() {
        openHome();
        String[] screens = {"club.ClubListActivity", "featured.CulturalHeritageMainActivity", "virtuosity.VirtuosityListActivity",
                "vr.VRListActivity", "community.CommunityActivity", "community.CommunityActivity", "production.ProductionListActivity",
                "training.TrainMainActivity", "subscribe.SubscribeMainActivity", "com.qcloud.live.LiveListActivity",
                "com.qcloud.live.activity.VideoActivity", "com.elveza.book.BookMallActivity"};
        String[] names = {"群众艺术团", "非遗文化", "作品鉴赏", "全景展厅", "公益活动", "党建", "艺术交流", "培训驿站", "预约", "网上直播", "视频", "书屋"};
        ViewPager pager = pager(R.id.viewpager);
        for (int i = 0; i < screens.length; i++) {
            // i / 4 selects the page and i % 4 below selects the slot; for example, i = 5 ("党建")
            // gives page 1, slot 1.
            pager.setCurrentItem(i / 4, false);
            layout();
            RecyclerView page = null;
            // A ViewPager keeps neighbouring pages as children in no fixed order, so the page is
            // found by whose adapter data holds the wanted name instead of by child index.
            for (int c = 0; c < pager.getChildCount(); c++) {
                RecyclerView child = (RecyclerView) pager.getChildAt(c);
                // menuEntry returns null when the name is not on that child, so this is true only
                // for the page that carries it.
                if (((HomeMenuAdapter) child.getAdapter()).getData().contains(menuEntry(child, names[i]))) {
                    page = child;
                }
            }
            // Lays out the chosen page at 240px so that its four item views exist for clickItem.
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 240);
            clickItem(page, i % 4);
            Intent intent = next(main);
            // Short names are relative to com.elveza.app.ui.activity; names that start with "com."
            // are already full class names.
            String screen = screens[i].startsWith("com.") ? screens[i] : "com.elveza.app.ui.activity." + screens[i];
            assertEquals(screen, intent.getComponent().getClassName());
            assertEquals(names[i], intent.getStringExtra("title"));
        }
    }

    /**
     * Matches by getName() and returns the first entry with that name, or null if none.
     */
    private static Object menuEntry(RecyclerView page, String name) {
        for (Object entry : ((HomeMenuAdapter) page.getAdapter()).getData()) {
            if (((com.elveza.app.bean.HomeMenuBean) entry).getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    @Test
    public void recommendationsGuessesVenuesAndNewsOpenTheirScreens() {
        openHome();
        click(entry("周末少儿书法课", false)); // a recommendation, tag 15
        assertOpened(main, "com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity", "ac1");
        // last=true picks the "guess you like" copy of this venue, not the earlier one.
        click(entry("毕节市文化馆", true)); // "guess you like", tag 24
        assertOpened(main, "com.elveza.app.ui.activity.venue.VenueDetailsActivity", "v2");
        click(list.findViewById(R.id.more)); // the news' "more"
        assertOpened(main, "com.elveza.app.ui.activity.Information.InfomationMainActivity", null);
    }

    @Test
    public void collectingAGuessNeedsALoginAndIsStored() throws Exception {
        openHome();
        // Takes the collect box inside the "guess you like" row of venue v2.
        CheckBox box = entry("毕节市文化馆", true).findViewById(R.id.collect_cbx);
        click(box);
        assertFalse(box.isChecked()); // not logged in: the login prompt, nothing sent
        // Checks the server's store as well as the box, to show that no collect request reached
        // it.
        assertTrue(ApiServer.store().where("collects", o -> "v2".equals(Store.str(o, "objectId"))).isEmpty());

        TestServer.login("zhangsan", "abc123");
        click(box);
        // Looks the row up again instead of reusing box, so that the check reads whatever view the
        // list now binds for that row.
        waitFor(() -> "1".equals(((CheckBox) entry("毕节市文化馆", true).findViewById(R.id.collect_cbx)).getText().toString()));
        assertEquals(1, ApiServer.store().where("collects", o -> "v2".equals(Store.str(o, "objectId"))).size());
    }

    @Test
    public void scanningSignsInOnThePcOnceLoggedIn() throws Exception {
        openHome();
        // Grants the camera permission so that the scan button's permission check passes and only
        // the login state decides the outcome.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(home.getView().findViewById(R.id.scan));
        // next returns null when nothing was started, which is the expected result while logged
        // out.
        assertEquals(null, next(main)); // not logged in
        TestServer.login("zhangsan", "abc123");
        click(home.getView().findViewById(R.id.scan));
        Intent intent = next(main);
        assertEquals("com.zbar.lib.ActivityScanerCode", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isPcScan", false));
        // Starts the scanner with the Intent that was just captured, so it receives the isPcScan
        // flag.
        start(ActivityScanerCode.class, intent);
        waitFor(() -> "扫码登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first stored scanLogins record must belong to u1, the user who logged in above.
        assertEquals("u1", Store.str(ApiServer.store().all("scanLogins").get(0), "userId"));
    }

    @Test
    public void theCalendarListsTheActivities() {
        openHome();
        click(entry("活动日历", false));
        CalendarActivity calendar = start(CalendarActivity.class, next(main));
        RecyclerView rows = calendar.findViewById(R.id.recyclerview);
        // Waits for two calendar rows; the second one (index 1) opens activity ac2.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        clickItem(rows, 1);
        assertOpened(calendar, "com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity", "ac2");
    }

    @Test
    public void theSquareListsWhatUsersDidAndOpensIt() {
        openHome();
        click(entry("张三", false));
        CulturalSquareActivity square = start(CulturalSquareActivity.class, next(main));
        RecyclerView rows = square.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        clickItem(rows, 0); // the newest: 张三 commented on activity ac2
        assertOpened(square, "com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity", "ac2");
    }

    @Test
    public void aPushedSquareMessageReplacesTheSquareAndShowsAToast() {
        openHome();
        // The pushed JSON comes through a local broadcast, in the same way the fragment's receiver
        // would get it.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(HomeFragment.MESSAGE_RECEIVED_ACTION)
                .putExtra(HomeFragment.KEY_MESSAGE, "{\"nickName\":\"王五\",\"operationType\":3,\"modelType\":24,"
                        + "\"objectId\":\"v1\",\"strCreateTime\":\"2024-03-01 10:00:00\",\"imageOrVideosUrl\":\"x\"}"));
        // Runs the main looper so that the broadcast is delivered before the square is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layout();
        ViewGroup square = list.findViewById(R.id.square_content);
        // One child only: the pushed message replaces the square's earlier entries instead of
        // being added to them.
        assertEquals(1, square.getChildCount());
        assertTrue(texts().contains("王五"));
        Toast toast = ShadowToast.getLatestToast();
        // The toast text begins with the message's strCreateTime, followed by the action label.
        assertEquals("2024-03-01 10:00:00 点赞了场馆", ((TextView) toast.getView().findViewById(R.id.msg_tv)).getText().toString());
    }

    @Test
    public void theHomeSearchFindsVenuesActivitiesAndNews() {
        openHome();
        click(home.getView().findViewById(R.id.search_content));
        HomeSearchActivity search = start(HomeSearchActivity.class, next(main));
        search.searchContent.setText("文化馆");
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.resultLayout.findViewById(R.id.recyclerview);
        // Three hits for "文化馆"; the first one must open one of the details screens, whichever its
        // type.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        clickItem(rows, 0);
        assertTrue(next(search).getComponent().getClassName().endsWith("DetailsActivity"));
        search.searchContent.setText("无此内容");
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no hits must show the empty view and leave the adapter with zero items.
        waitFor(() -> showsEmpty(search.resultLayout));
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
