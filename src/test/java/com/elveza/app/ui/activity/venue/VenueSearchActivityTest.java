/*
 * Drives VenueSearchActivity through its search box. A keyword is set, the IME search action is
 * fired on the field, and the result list inside resultLayout is awaited. A second keyword that
 * matches nothing must bring up the empty view and leave zero items.
 */
package com.elveza.app.ui.activity.venue;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static org.junit.Assert.assertEquals;

/** Search venues by a keyword of their name; a keyword of none shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class VenueSearchActivityTest {

    @Test
    public void aKeywordListsTheVenuesNamedSo() {
        // There is no @Before here, so the test starts the server itself.
        TestServer.startWithAuth();
        VenueSearchActivity activity = Robolectric.buildActivity(VenueSearchActivity.class).setup().get();
        activity.searchContent.setText("文化馆");
        activity.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.resultLayout.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Plain 1080 and 1920 are read as UNSPECIFIED measure specs. The layout call then places
        // the rows, so getChildAt(0) is the first result.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("毕节市文化馆", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        activity.searchContent.setText("无此场馆");
        activity.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> showsEmpty(activity.resultLayout));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
