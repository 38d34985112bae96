/*
 * Drives the club screens under Robolectric against the test server and checks both what the
 * screens show and what the server's store holds afterwards. Each test builds an activity, waits
 * with TestServer.waitFor until the asynchronous answers reach the views, then works through the
 * sort sheet, filter pop-ups, tabs and the apply form. The static helpers are reused by other
 * tests (CommunityTest imports click). click idles the main looper before and after each click,
 * and setUp idles it once more, so ButterKnife's one-click-per-turn guard never drops a click.
 */
package com.elveza.app.ui.activity.club;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.featured.Screens;
import com.elveza.app.ui.activity.user.MyClubActivity;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Clubs: the list with its filters (and empty view) and sort, like, search, a club's page and the join application. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    @Before
    public void setUp() {
        // Runs before each test, so every activity built below has a server to answer its
        // requests.
        TestServer.startWithAuth();
        // ButterKnife takes one click per main-looper turn: let the last test's click pass.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theListShowsTheHotClubsAndThePageAndTheSortReachesTheServer() {
        // setup() takes the activity through create, start and resume, so its first list request
        // is already sent when the wait below begins.
        ClubListActivity list = Robolectric.buildActivity(ClubListActivity.class,
                new Intent().putExtra("title", "群众艺术团")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Four adapter items: position 0 is the header holding the hot-club carousel and positions
        // 1 to 3 are clubs; the rows arrive asynchronously, hence the wait.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        RecyclerView hot = rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.head_recyclerview);
        assertEquals(3, hot.getAdapter().getItemCount());
        // Position 1 is the first club under the default order.
        assertEquals("毕节市群众合唱团", titleAt(rows, 1));

        // "人气最高" sends sort 7: the most popular club comes first.
        click(list.findViewById(R.id.fab));
        // The fab opens a bottom sheet, which is a dialog, so its row is found through the shown
        // dialogs.
        clickSheetRow("人气最高");
        // titleAt returns null while the row is not laid out, and equals on the constant side
        // keeps that null from throwing during the wait.
        TestServer.waitFor(() -> "七星关区广场舞蹈队".equals(titleAt(rows, 1)));
        // The state filter "正在招募" leaves the two recruiting clubs.
        click(list.findViewById(R.id.filter3));
        // This filter opens a PopupWindow, not a dialog, so it is taken from the application
        // shadow's latest pop-up.
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView options = popup.findViewById(R.id.select_popu_list);
        TestServer.waitFor(() -> options.getAdapter().getItemCount() > 1); // the options' own answer
        // The pop-up's content is outside the shown window: the adapter is refreshed and the
        // content forced through laidOut so the option rows exist for clickText to find.
        options.getAdapter().notifyDataSetChanged();
        assertTrue(clickText(laidOut(popup), "正在招募"));
        // Header plus the two recruiting clubs gives 3.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // An area with no club: the rows go (the header stays) and the empty view shows.
        Screens.pick(list.findViewById(R.id.filter4), "黔西市");
        TestServer.waitFor(() -> Screens.showsEmpty(list.getWindow().getDecorView()));
        // Only the header is left, so the count is 1, not 0.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aLikeOfAClubIsStoredForTheUser() throws Exception {
        // The returned user's id is what the like record is matched on below.
        String me = TestServer.login("zhangsan", "abc123").getId();
        ClubListActivity list = Robolectric.buildActivity(ClubListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // Row 1 is the club whose id is "lg1", the one the store query checks.
        click(rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.like_tv));
        // The like is checked in the server's store, not on screen; exactly one matching record is
        // expected, so a repeated like would fail it.
        TestServer.waitFor(() -> ApiServer.store().where("likes", o -> me.equals(Store.str(o, "userId"))
                && "lg1".equals(Store.str(o, "objectId"))).size() == 1);
    }

    @Test
    public void aSearchListsTheClubsWhoseNameHasTheKeyword() {
        ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class).setup().get();
        // A blank keyword is rejected before any request, so the toast can be read without
        // waiting.
        search.search("  ");
        assertEquals("请输入关键字搜索", ShadowToast.getTextOfLatestToast());
        search.search("舞蹈");
        RecyclerView rows = search.resultLayout.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Page 2 has nothing: the rows stay (an error would show the empty view over them).
        SmartRefreshLayout layout = search.resultLayout.findViewById(R.id.contentLayout);
        // autoLoadMore returns true once it has started loading page 2.
        assertTrue(layout.autoLoadMore());
        // autoRefresh only starts, and returns true, when the layout is idle again, so polling it
        // waits out the load-more.
        TestServer.waitFor(layout::autoRefresh); // once the load-more has ended
        assertFalse(Screens.showsEmpty(search.resultLayout));
        // Still 2: the empty page appended nothing.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aClubsPageShowsItsNameTabsAndAlbums() {
        ClubDetailsActivity details = Robolectric.buildActivity(ClubDetailsActivity.class,
                new Intent().putExtra("id", "lg1")).setup().get();
        TextView name = details.findViewById(R.id.name_tv);
        TestServer.waitFor(() -> "毕节市群众合唱团".equals(name.getText().toString()));
        // Three tabs; the albums are on the page at index 2.
        assertEquals(3, details.contentViewPager.getAdapter().getCount());
        details.contentViewPager.setCurrentItem(2);
        // The view with this id exists only once the third page's view is built, so the test waits
        // for it before reading it.
        TestServer.waitFor(() -> details.findViewById(R.id.phone_num_tv) != null);
        // The count in brackets matches the two albums in the list below.
        assertEquals("社团相册 (2)", ((TextView) details.findViewById(R.id.phone_num_tv)).getText().toString());
        // The header's parent also holds the albums' RecyclerView.
        View photos = (View) details.findViewById(R.id.phone_num_tv).getParent();
        RecyclerView albums = photos.findViewById(R.id.recyclerview);
        // The list is outside the shown window, so it is forced through layout before row 0 exists
        // to be clicked.
        click(laidOut(albums).getLayoutManager().findViewByPosition(0));
        // Robolectric records the started intent instead of starting the activity, so the album's
        // extras can be read here.
        Intent album = shadowOf(details).getNextStartedActivity();
        assertEquals("2018新春音乐会", album.getStringExtra("title"));
        // Built from the recorded intent, the pictures screen gets the same extras the album row
        // sent.
        AlbumActivity pictures = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        assertEquals(3, ((RecyclerView) pictures.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void anApplicationIsCheckedStoredAndListedInMyClubs() throws Exception {
        String me = TestServer.login("zhangsan", "abc123").getId();
        ClubApplyActivity apply = Robolectric.buildActivity(ClubApplyActivity.class,
                new Intent().putExtra("id", "lg1")).setup().get();
        click(apply.btnConfirm);
        // The empty form stops at the name check first.
        assertEquals("请输入你的姓名", ShadowToast.getTextOfLatestToast());
        apply.nameEt.setText("张三");
        apply.birthTv.setText("1990-1-1");
        click(apply.btnConfirm);
        // With name and birth date set, the next check that fails is the photo.
        assertEquals("请上传你的寸照", ShadowToast.getTextOfLatestToast());

        // An empty temporary file gives UploadUtil a real path; the stored photo value checked
        // below shows the upload reached the server.
        File photo = File.createTempFile("photo", ".jpg");
        UploadUtil.upload(apply, 1, Collections.singletonList(photo.getPath()), 1);
        click(apply.findViewById(R.id.time_layout));
        // This row is what makes the stored freeTime "3" asserted below.
        clickSheetRow("下午(14:00-17:00)");
        // Ten digits, one short of the accepted length.
        apply.selectPhoneTv.setText("1380000000");
        // The submit is clicked again inside the wait until the phone check is the one that fails,
        // that is until every earlier check, the photo included, passes.
        TestServer.waitFor(() -> {
            click(apply.btnConfirm);
            return "手机号格式不准确".equals(ShadowToast.getTextOfLatestToast());
        });
        // Eleven digits pass the format check.
        apply.selectPhoneTv.setText("13800000001");
        apply.workunitTv.setText("文化馆");
        apply.hobbyTv.setText("唱歌");
        apply.introduceEt.setText("热爱合唱");
        click(apply.btnConfirm);

        // The submit is answered asynchronously, so the test waits for the record of this user and
        // club to appear.
        TestServer.waitFor(() -> !myApplies(me).isEmpty());
        JsonObject stored = myApplies(me).get(0);
        assertEquals("张三", Store.str(stored, "name"));
        assertEquals("3", Store.str(stored, "freeTime"));
        // A new application is stored with state "1", which My Clubs then shows with the label
        // "待审核".
        assertEquals("1", Store.str(stored, "state"));
        assertTrue(Store.str(stored, "photo").length() > 0);

        MyClubActivity mine = Robolectric.buildActivity(MyClubActivity.class,
                new Intent().putExtra("selectTab", 1)).setup().get();
        TestServer.waitFor(() -> hasText(mine.getWindow().getDecorView(), "毕节市群众合唱团"));
        assertTrue(hasText(mine.getWindow().getDecorView(), "待审核"));
    }

    /** The view measured and laid out on a phone's width (views outside the shown window have none). */
    public static <V extends View> V laidOut(V view) {
        // Width is exactly 720 while height is at most 1280, and layout then uses the measured
        // height, so a long list is cut at 1280.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return view;
    }

    /**
     * A click as a user makes it: ButterKnife takes one click per main-looper turn, so the turn is
     * let run after it (else the next test's clicks would all be dropped).
     */
    public static void click(View view) {
        shadowOf(getMainLooper()).idle();
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static List<JsonObject> myApplies(String me) {
        // Matches by both userId and leagueId "lg1", so applications to other clubs are not
        // counted.
        return ApiServer.store().where("leagueApplies", o -> me.equals(Store.str(o, "userId")) && "lg1".equals(Store.str(o, "leagueId")));
    }

    private static String titleAt(RecyclerView rows, int position) {
        View row = rows.getLayoutManager().findViewByPosition(position);
        // Returns null for a position with no laid-out row, so callers can poll before the list is
        // filled.
        return row == null ? null : ((TextView) row.findViewById(R.id.title_tv)).getText().toString();
    }

    /** Clicks the row that shows text in the latest shown dialog (a bottom sheet) that has one. */
    public static void clickSheetRow(String text) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Newest first, so the sheet opened by the last click is tried before older dialogs still
        // showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && clickText(shown.get(i).getWindow().getDecorView(), text)) {
                return;
            }
        }
        // The message is the text that no showing dialog contained.
        throw new AssertionError(text);
    }

    /**
     * Depth-first: the first TextView with that exact text gets clicked, and performClick returns
     * true only if it had a click listener, so a match without one still counts as not found.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean hasText(View view, String text) {
        // Unlike clickText, hidden views do not count here, so text in a tab not on screen is not
        // found.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
