/*
 * Robolectric tests of the works screens against the test server. They cover
 * VirtuosityListActivity's category pager, with collecting and opening a work, and
 * VirtuosityDetailsActivity, with a like on a work and a follow of its venue. They also cover
 * VirtuositySearchActivity's keyword search. Tests that write marks call the imported undo with
 * the user's and objects' ids before acting and again at the end. works, item and data reach a
 * tab's list, a laid-out row and the adapter's beans. mark returns the first stored record for a
 * user and object.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.bean.AppreciateBean;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elveza.app.ui.activity.production.ProductionListActivityTest.find;
import static com.elveza.app.ui.activity.production.ProductionListActivityTest.started;
import static com.elveza.app.ui.activity.production.ProductionListActivityTest.tap;
import static com.elveza.app.ui.activity.production.ProductionListActivityTest.undo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Works appreciation (menu /zpjs): works by category and collecting one, a work's page; the works search. */
@RunWith(RobolectricTestRunner.class)
public class VirtuosityListActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, the search test included.
        TestServer.startWithAuth();
    }

    @Test
    public void worksAreBrowsedByCategoryAndCollected() throws Exception {
        PersonBean me = TestServer.login("zhangsan", "abc123");
        // Called before the activity is built, so the list loads after undo has run.
        undo(me.getId(), "opus1");
        VirtuosityListActivity activity = Robolectric.buildActivity(VirtuosityListActivity.class,
                new Intent().putExtra("title", "作品鉴赏")).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // Four tabs are expected, and tab indexes are 0-based, so tab 1 is the category whose
        // title is checked.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("书画", pager.getAdapter().getPageTitle(1).toString());

        // Tab 0 holds three works. works() switches the tab and waits for the fragment's view and
        // its rows.
        assertEquals(3, works(pager, 0).getAdapter().getItemCount());
        RecyclerView painting = works(pager, 1);
        assertEquals("《毕节八景》书画长卷", data(painting).get(0).getTitle());
        tap(item(painting, 0).findViewById(R.id.collect_tv));
        // Waits on the adapter's bean, not on the view, for the collect to be recorded as 1.
        TestServer.waitFor(() -> data(painting).get(0).getIsCollect() == 1);

        // item() lays the list out again, so the count is read from the row as it is bound now.
        assertEquals("3", ((CheckBox) item(painting, 0).findViewById(R.id.collect_tv)).getText().toString());
        // The store must hold a collect of this work by this user with collectionType 12.
        assertFalse(ApiServer.store().where("collects", o -> me.getId().equals(Store.str(o, "userId"))
                && "opus1".equals(Store.str(o, "objectId")) && "12".equals(Store.str(o, "collectionType"))).isEmpty());
        // A tap on the row body, not its box, must start the details screen with the work's id as
        // the id extra.
        tap(item(painting, 0));
        Intent details = started(activity, VirtuosityDetailsActivity.class);
        assertEquals("opus1", details.getStringExtra("id"));
        undo(me.getId(), "opus1");
    }

    @Test
    public void aWorkIsShownLikedAndItsVenueFollowed() throws Exception {
        PersonBean me = TestServer.login("lisi", "123456");
        // Both the work and its venue are passed, since this test leaves a like on one and a
        // follow on the other.
        undo(me.getId(), "opus1", "v2");
        VirtuosityDetailsActivity activity = Robolectric.buildActivity(VirtuosityDetailsActivity.class,
                new Intent().putExtra("id", "opus1").putExtra("type", 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The title view is looked up from the decor view through find, not through findViewById.
        TextView title = (TextView) find(root, v -> v.getId() == R.id.title_tv);
        TestServer.waitFor(() -> "《毕节八景》书画长卷".equals(title.getText().toString()));
        assertEquals("毕节市文化馆", ((TextView) find(root, v -> v.getId() == R.id.name_tv)).getText().toString());
        RecyclerView images = (RecyclerView) find(root, v -> v.getId() == R.id.img_recyclerview);
        assertEquals(2, images.getAdapter().getItemCount());

        CheckBox like = activity.findViewById(R.id.like_tv);
        tap(like);
        // The like is a CheckBox, so the wait reads its checked state. The follow button has no
        // such state, so its wait reads the store.
        TestServer.waitFor(like::isChecked);
        tap(find(root, v -> v.getId() == R.id.attention_iv));
        TestServer.waitFor(() -> mark("attents", me.getId(), "v2") != null);

        // The stored records carry likeType 12 for the work's like and attentType 1 for the venue
        // follow, both compared as strings.
        assertEquals("12", Store.str(mark("likes", me.getId(), "opus1"), "likeType"));
        assertEquals("1", Store.str(mark("attents", me.getId(), "v2"), "attentType"));
        undo(me.getId(), "opus1", "v2");
    }

    /** VirtuositySearchActivity is opened by nothing in the code; started here on its own. */
    @Test
    public void worksAreSearchedAndTheResultsShown() {
        // Runs logged out; only the search box and its result list are used.
        VirtuositySearchActivity search = Robolectric.buildActivity(VirtuositySearchActivity.class).setup().get();
        search.searchContent.setText("民歌");
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.resultLayout.findViewById(R.id.recyclerview);
        // The adapter is checked for null before data() casts it, since data() would throw on a
        // list without one.
        TestServer.waitFor(() -> results.getAdapter() != null && data(results).size() == 1);
        assertEquals("民歌《乌蒙欢歌》", data(results).get(0).getTitle());
        assertEquals(View.VISIBLE, search.resultLayout.getVisibility());
    }

    private static JsonObject mark(String collection, String userId, String objectId) {
        List<JsonObject> marks = ApiServer.store().where(collection, o -> userId.equals(Store.str(o, "userId"))
                && objectId.equals(Store.str(o, "objectId")));
        // Gives null, not an exception, when no record matches, which lets a wait condition
        // compare it with null.
        return marks.isEmpty() ? null : marks.get(0);
    }

    private static RecyclerView works(ViewPager pager, int tab) {
        // setCurrentItem comes first so the tab's fragment gets a view. The two waits then cover
        // that view and the tab's first rows.
        pager.setCurrentItem(tab);
        TestServer.waitFor(() -> ((FragmentAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        RecyclerView list = ((FragmentAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<AppreciateBean.ListBean> data(RecyclerView list) {
        // The adapter is cast to a BaseQuickAdapter of AppreciateBean.ListBean. getData returns
        // the beans behind the rows, not views.
        return ((BaseQuickAdapter<AppreciateBean.ListBean, ?>) list.getAdapter()).getData();
    }

    private static View item(RecyclerView list, int position) {
        // The list is laid out at 1080x1920 before the holder lookup. A position outside that area
        // has no holder, and itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
