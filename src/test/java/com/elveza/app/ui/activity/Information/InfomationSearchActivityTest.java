/*
 * Drives the news search the way a user would: type a keyword, then press the keyboard's search
 * key. The first keyword matches exactly one title. The second matches nothing, which must show
 * the empty view inside resultLayout. The helper rows reads the adapter's data, and search enters
 * a keyword and fires the action.
 */
package com.elveza.app.ui.activity.Information;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.commonlib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static org.junit.Assert.assertEquals;

/** The news search, opened from the news screen's search icon with its type. */
@RunWith(RobolectricTestRunner.class)
public class InfomationSearchActivityTest {

    @Test
    public void aSearchFindsNewsByTitleAndShowsTheEmptyViewWhenNothingMatches() {
        TestServer.startWithAuth();
        InfomationSearchActivity activity = Robolectric.buildActivity(InfomationSearchActivity.class,
                new Intent().putExtra("type", 0)).setup().get();

        search(activity, "公益");
        // Results come back from the server asynchronously, so the test polls the adapter data
        // rather than asserting at once.
        TestServer.waitFor(() -> rows(activity).size() == 1);
        assertEquals("文化馆公益培训报名开始", ((InfomationBean.infomation) rows(activity).get(0)).title);

        // The second search runs on the same screen, so the wait below passes only if the earlier
        // result is replaced by the empty view.
        search(activity, "无此资讯");
        TestServer.waitFor(() -> showsEmpty(activity.resultLayout));
    }

    /**
     * Reads the data list held by the BaseQuickAdapter of the recycler inside resultLayout. The
     * raw cast is used because the adapter's element type is not known here.
     */
    private static List<?> rows(InfomationSearchActivity activity) {
        RecyclerView list = activity.resultLayout.findViewById(R.id.recyclerview);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /**
     * Sets the text first and only then fires the editor action, so the search reads the new
     * keyword rather than the previous one.
     */
    private static void search(InfomationSearchActivity activity, String keyword) {
        activity.searchContent.setText(keyword);
        activity.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
