/*
 * Robolectric tests of the VR hall screens against the test server. They cover VRListActivity's
 * two filters narrowing the list, a row opening LoadWebActivity, and a like and a collect on the
 * first hall. They also cover VRSearchActivity's title search. choose works through
 * SelectPopuWindow's adapter data and its click listener instead of laid-out option views. data
 * reads the beans behind the list, item lays the list out and returns a row's view, and marks
 * counts stored records for a user and object.
 */
package com.elveza.app.ui.activity.vr;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.bean.VRListBean;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.featured.Screens;
import com.elveza.app.ui.activity.production.ProductionListActivityTest;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VR halls (menu /qjzt): browse with filters, open one, like and collect, search. */
@RunWith(RobolectricTestRunner.class)
public class VRListActivityTest {

    @Before
    public void setUp() {
        // Starts the auth-enabled test server before every test.
        TestServer.startWithAuth();
    }

    @Test
    public void hallsAreFilteredByCategoryAndAreaAndOpenTheirPage() {
        VRListActivity activity = Robolectric.buildActivity(VRListActivity.class,
                new Intent().putExtra("title", "全景展厅")).setup().get();
        PRecyclerView list = activity.findViewById(R.id.recyclerview);
        // Three halls are seeded. The category option narrows them to 2, and the area option
        // narrows those to 1.
        TestServer.waitFor(() -> data(list).size() == 3);

        choose(activity, R.id.filter1, "书画展");
        TestServer.waitFor(() -> data(list).size() == 2);
        choose(activity, R.id.filter2, "大方县");
        TestServer.waitFor(() -> data(list).size() == 1);
        assertEquals("彝族服饰展（全景）", data(list).get(0).getTitle());

        // The row click must start LoadWebActivity with the hall's title and a url ending in the
        // seeded panorama file's path.
        item(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("彝族服饰展（全景）", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").endsWith("/files/seed/vrh3-panorama.png"));

        choose(activity, R.id.filter2, "黔西市"); // no hall there: the empty view, not the last rows
        TestServer.waitFor(() -> Screens.showsEmpty(activity.getWindow().getDecorView()));
    }

    @Test
    public void aHallIsLikedAndCollected() throws Exception {
        PersonBean me = TestServer.login("lisi", "123456");
        // The counts below expect exactly one mark of each kind, so undo runs on this hall for
        // this user before the taps and again at the end.
        ProductionListActivityTest.undo(me.getId(), "vrh1");
        VRListActivity activity = Robolectric.buildActivity(VRListActivity.class).setup().get();
        PRecyclerView list = activity.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> data(list).size() == 3);
        // The count is read before the tap, and the box text must later equal it plus one; 5
        // becomes 6.
        int likes = data(list).get(0).getLikeCount();

        item(list, 0).findViewById(R.id.like_tv).performClick();
        // Each mark is awaited on the bean's flag before the next tap, so the like and the collect
        // are sent one after another.
        TestServer.waitFor(() -> data(list).get(0).getIsLike() == 1);
        item(list, 0).findViewById(R.id.collect_tv).performClick();
        TestServer.waitFor(() -> data(list).get(0).getIsCollect() == 1);

        assertEquals(String.valueOf(likes + 1), ((CheckBox) item(list, 0).findViewById(R.id.like_tv)).getText().toString());
        assertEquals(1, marks("likes", me.getId(), "vrh1"));
        assertEquals(1, marks("collects", me.getId(), "vrh1"));
        ProductionListActivityTest.undo(me.getId(), "vrh1");
    }

    @Test
    public void hallsAreSearchedByTitle() {
        VRSearchActivity activity = Robolectric.buildActivity(VRSearchActivity.class).setup().get();
        activity.searchContent.setText("摄影");
        activity.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PRecyclerView list = activity.resultLayout.findViewById(R.id.recyclerview);
        // The adapter is checked for null before data() casts it, since data() would throw on a
        // list without one.
        TestServer.waitFor(() -> list.getAdapter() != null && data(list).size() == 1);
        assertEquals("大方县摄影展（全景）", data(list).get(0).getTitle());
    }

    private static void choose(VRListActivity activity, int filter, String option) {
        // The filter click opens the popup, which is then taken as the application's latest popup
        // window.
        activity.findViewById(filter).performClick();
        SelectPopuWindow popup = (SelectPopuWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SelectPopuWindow.SelectAdapter adapter = popup.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() > 1); // the options' own answer
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Options are matched on their value entry in the adapter data, so no layout of the
            // popup list is needed.
            if (option.equals(adapter.getData().get(i).get("value"))) {
                // Calls the click listener directly with null for the view; only the adapter and
                // position are passed.
                adapter.getOnItemClickListener().onItemClick(adapter, null, i);
                return;
            }
        }
        // Reached only when no option's value equals option.
        throw new AssertionError("no option " + option);
    }

    @SuppressWarnings("unchecked")
    private static List<VRListBean.bean> data(PRecyclerView list) {
        // The adapter is cast to a BaseQuickAdapter of VRListBean.bean, and getData returns the
        // beans behind the rows.
        return ((BaseQuickAdapter<VRListBean.bean, ?>) list.getAdapter()).getData();
    }

    static View item(PRecyclerView list, int position) {
        // The list is laid out at 1080x1920 before the holder lookup. A position outside that area
        // has no holder, and itemView would then throw. This helper is package-visible, unlike the
        // others here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int marks(String collection, String userId, String objectId) {
        // Counts records of any type in the named collection for the user and object, so 1 means
        // exactly one mark was written.
        return ApiServer.store().where(collection, o -> userId.equals(Store.str(o, "userId"))
                && objectId.equals(Store.str(o, "objectId"))).size();
    }
}
