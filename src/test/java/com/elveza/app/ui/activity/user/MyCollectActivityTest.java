/*
 * Drives the collections screen as zhangsan against a freshly started test server. One test checks
 * two rows in manage mode, deletes them through the confirm dialog and checks that the store keeps
 * only co1, then selects all and expects the empty view. The other searches for a word, checks the
 * hit, and then checks that a word with no hits clears the rows and shows a toast. mine reads the
 * store directly, so the deletion is checked on the server side and not only on screen.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static com.elveza.app.ui.activity.subscribe.BookingKit.click;
import static com.elveza.app.ui.activity.subscribe.BookingKit.clickInDialog;
import static com.elveza.app.ui.activity.subscribe.BookingKit.follow;
import static com.elveza.app.ui.activity.subscribe.BookingKit.item;
import static com.elveza.app.ui.activity.subscribe.BookingKit.start;
import static org.junit.Assert.assertEquals;

/** Q7: my collections grouped by day; deleting the chosen ones removes exactly those, deleting all empties the list; search. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Before
    public void setUp() throws Exception {
        // Stopping first means a server left running by an earlier test class is not reused with
        // its changed data.
        ApiServer.stop();
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
    }

    @Test
    public void deletingTheChosenCollectionsRemovesExactlyThoseAndDeletingAllEmptiesTheList() {
        MyCollectActivity collect = start(MyCollectActivity.class, new Intent());
        RecyclerView list = collect.findViewById(R.id.recyclerview);
        // 2026-01-03: 摄影展厅; 2026-01-02: 文化馆排练厅, 流动图书服务
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
        click(collect.findViewById(R.id.manage_tv));
        // Rows 1 and 3 are entries, one from each day. Checking both makes the delete button read
        // 删除( 2 ).
        click(item(list, 1).findViewById(R.id.check_cbx));
        click(item(list, 3).findViewById(R.id.check_cbx));
        assertEquals("删除( 2 )", ((android.widget.Button) collect.findViewById(R.id.delete_btn)).getText().toString());
        click(collect.findViewById(R.id.delete_btn));
        clickInDialog(R.id.confirm);
        // Two of the user's three collections are gone once the store holds exactly one, and that
        // one must be co1.
        TestServer.waitFor(() -> mine().size() == 1);
        assertEquals("[co1]", mine().toString());
        // Once the list reloads, one day header and the remaining co1 entry are left.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Manage mode is still on from the first deletion, so check-all selects co1 without
        // tapping manage again.
        click(collect.findViewById(R.id.check_all_cbx)); // deleting the last one leaves the empty view
        click(collect.findViewById(R.id.delete_btn));
        clickInDialog(R.id.confirm);
        TestServer.waitFor(() -> showsEmpty(collect.getWindow().getDecorView()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsTheCollectionsWhoseTitleHasTheWordOrSaysThereAreNone() {
        MyCollectActivity collect = start(MyCollectActivity.class, new Intent());
        click(collect.findViewById(R.id.search_iv));
        MyCollectSearchActivity search = follow(collect, MyCollectSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("展厅");
        click(search.findViewById(R.id.search_tv));
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // Two rows are expected: a day header and the single matching entry at row 1.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("摄影展厅", ((android.widget.TextView) item(list, 1).findViewById(R.id.title_tv)).getText().toString());
        ((EditText) search.findViewById(R.id.search_et)).setText("无此收藏"); // no hits: the rows go, a toast says so
        click(search.findViewById(R.id.search_tv));
        // The same list is reused for the second search, and its earlier hits must drop to zero.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("没有找到相关收藏", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the ids of every collection whose userId is u1, the account the deletion test
     * expects to own co1, in the order where returns them.
     */
    private static List<String> mine() {
        return ApiServer.store().where("collects", o -> "u1".equals(Store.str(o, "userId")))
                .stream().map(o -> Store.str(o, "id")).collect(Collectors.toList());
    }
}
