/*
 * Exercises the heritage search by typing a keyword and firing the keyboard search action, then
 * reading the results from two pager pages: projects on page 0, heritage news on page 2. The
 * Screens helpers wait for each fragment and its row count, since results arrive asynchronously. A
 * keyword with no match must leave the project list showing its empty view.
 */
package com.elveza.app.ui.activity.featured;

import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;

import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.bean.ProjectListBean;
import com.elveza.app.ui.fragment.featured.InfomationListFragment;
import com.elveza.app.ui.fragment.featured.ProjectListFragment;
import com.elveza.commonlib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elveza.app.ui.activity.featured.Screens.fragment;
import static com.elveza.app.ui.activity.featured.Screens.rows;
import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static com.elveza.app.ui.activity.featured.Screens.waitForRows;
import static org.junit.Assert.assertEquals;

/** The heritage search, opened from the hub's search icon: projects and heritage news by title. */
@RunWith(RobolectricTestRunner.class)
public class CulturaHeritageSearchActivityTest {

    @Test
    public void aSearchFindsByTitleAndShowsTheEmptyViewWhenNothingMatches() {
        // No @Before here, so the server is started inside the test.
        TestServer.startWithAuth();
        CulturaHeritageSearchActivity activity = Robolectric.buildActivity(CulturaHeritageSearchActivity.class).setup().get();

        search(activity, "漆器");
        // Two projects match; index 1 is the second of them.
        List<?> projects = waitForRows(fragment(activity, ProjectListFragment.class), 2);
        assertEquals("大方漆器", ((ProjectListBean.ListBean) projects.get(1)).getTitle());
        ((ViewPager) activity.findViewById(R.id.contentViewPager)).setCurrentItem(2);
        // The news fragment has a view only after the pager reaches page 2, so its rows are read
        // inside the wait.
        TestServer.waitFor(() -> rows(fragment(activity, InfomationListFragment.class)).size() == 1);
        InfomationBean.infomation news = (InfomationBean.infomation) rows(fragment(activity, InfomationListFragment.class)).get(0);
        assertEquals("大方漆器展在文化馆开幕", news.title);

        ((ViewPager) activity.findViewById(R.id.contentViewPager)).setCurrentItem(0);
        // Page 0 is selected first so the project fragment is the one shown for the empty check.
        search(activity, "无此项目");
        TestServer.waitFor(() -> showsEmpty(fragment(activity, ProjectListFragment.class).getView()));
    }

    private static void search(CulturaHeritageSearchActivity activity, String keyword) {
        activity.searchContent.setText(keyword);
        // setText alone does not search; the editor action runs the field's listener as the
        // keyboard's search key would.
        activity.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
