/*
 * Checks finding and following a user from the circle tab. It restarts the server for a fresh
 * seed, logs in, opens add-friend from the main screen and waits for exactly one recommended user.
 * It then searches by keyword, follows the single hit and checks for an attents record from u1 to
 * u2. A second search for a name that matches no one must empty the list and show the empty view.
 * Each next screen is built from the intent the previous screen started.
 */
package com.elveza.app.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.fragment.CircleKit;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elveza.app.ui.activity.AccountKit.click;
import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static com.elveza.app.ui.fragment.CircleKit.row;
import static com.elveza.app.ui.fragment.CircleKit.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    /** Leaves a fresh seed to the next test (this one's posts, likes and follows go). */
    @After
    public void tearDown() {
        // Stopping the server here means whatever runs next starts a new server, not one holding
        // this test's follow.
        ApiServer.stop();
    }

    @Test
    public void findsAUserByNameAndFollows() throws Exception {
        ApiServer.stop(); // a fresh seed: the checks count the seed's posts, likes and follows
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        MainActivity main = CircleKit.circleTab();
        click(main, R.id.add_friend);
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView recommended = add.findViewById(R.id.recyclerview);
        // Exactly one recommended user must load before its name is read from row 0.
        TestServer.waitFor(() -> recommended.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(recommended, 0, R.id.name));

        click(add, R.id.search_layout);
        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        EditText keyword = search.findViewById(R.id.search_content);
        keyword.setText("李");
        // onEditorAction with the search action runs the search as the keyboard's search key
        // would, with no keyboard involved.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0, R.id.attention_cbx).performClick();
        // find returns the first attents record with objectId u2, or null while there is none, and
        // that null is what the wait polls on.
        TestServer.waitFor(() -> ApiServer.store().find("attents", "objectId", "u2") != null);
        assertEquals("u1", ApiServer.store().find("attents", "objectId", "u2").get("userId").getAsString());

        keyword.setText("王五"); // no such user: the row goes and the empty view shows
        // The second search runs on the same screen and list, so the row left over from the first
        // search must go.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> showsEmpty(search.getWindow().getDecorView()));
        // Once the empty view shows, the adapter must also be at zero, so the empty view cannot
        // pass while the old row is still held.
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
