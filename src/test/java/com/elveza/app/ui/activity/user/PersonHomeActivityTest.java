/*
 * Opens personal homepages as zhangsan. On another user's page it checks that the collections tab
 * empties once the store record is removed, and that the follow button hides after a successful
 * follow. On that same page it checks that tapping the cover starts nothing. On the user's own
 * page it checks that a preset cover or a picked avatar file is uploaded and written to both the
 * store and the cached user info. open wraps the given extras in an explicit intent for the
 * homepage. Each test starts the server itself, and tearDown drains the main looper.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.UserManager;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static com.elveza.app.ui.activity.featured.Screens.showsEmpty;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q2 and Q3: personal homepages; following a user; changing my cover and avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonHomeActivityTest {

    /** Runs what the last click posted (ButterKnife enables clicks again there, for the next test). */
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private static PersonHomeActivity open(Intent extras) {
        // The extras go into an explicit intent for PersonHomeActivity. An empty Intent carries no
        // id, which the last two tests use to open the logged-in user's own page.
        return Robolectric.buildActivity(PersonHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtras(extras)).setup().get();
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersHomepageShowsTheirCollectionsAndIsFollowed() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        JsonObject collect = new JsonObject();
        collect.addProperty("title", "毕节市图书馆");
        // Gives u2 one collection of v1, the row the collections tab of u2's page must list.
        ApiServer.store().toggle("collects", "u2", "v1", collect);

        // as the circle, the fans list or a work's author opens it
        PersonHomeActivity activity = open(new Intent().putExtra("id", "u2").putExtra("isAttention", false));
        TestServer.waitFor(() -> "李四".equals(text(activity, R.id.nickname_tv)));
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        // Page 2 is the collections tab; idling attaches it so the last child can be taken as that
        // page.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        RecyclerView collections = page.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> collections.getAdapter().getItemCount() == 1);
        // Calling toggle again with the same arguments removes the record.
        ApiServer.store().toggle("collects", "u2", "v1", collect); // taken back: none left
        // autoRefresh is retried until it returns true, that is, until a refresh starts and
        // reloads the list.
        TestServer.waitFor(((SmartRefreshLayout) page.findViewById(R.id.refreshLayout))::autoRefresh);
        TestServer.waitFor(() -> showsEmpty(page));
        assertEquals(0, collections.getAdapter().getItemCount());

        View follow = activity.findViewById(R.id.attention_btn);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The toast marks the server's answer. Only after it must the button be hidden and the
        // store hold exactly one u1→u2 record.
        TestServer.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals(1, ApiServer.store().where("attents", o -> "u1".equals(Store.str(o, "userId"))
                && "u2".equals(Store.str(o, "objectId"))).size());
    }

    @Test
    public void anotherUsersCoverDoesNotOpenMyCoverChange() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        PersonHomeActivity activity = open(new Intent().putExtra("id", "u2").putExtra("isAttention", false));
        TestServer.waitFor(() -> "李四".equals(text(activity, R.id.nickname_tv)));
        activity.findViewById(R.id.cover_img).performClick();
        // Null means the tap on another user's cover started no activity for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void myCoverIsChangedToAPreset() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        // The image cache directory has to exist before the cover flow runs.
        new File(Constants.IMAGE_CACHE_PATH).mkdirs(); // as StartActivity does
        PersonHomeActivity home = open(new Intent());
        // The own nickname is asserted without waiting.
        assertEquals("张三", text(home, R.id.nickname_tv));
        home.findViewById(R.id.cover_img).performClick();
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ChangeCoverActivity.class.getName(), next.getComponent().getClassName());

        ChangeCoverActivity cover = Robolectric.buildActivity(ChangeCoverActivity.class, next).setup().get();
        RecyclerView presets = cover.findViewById(R.id.recyclerview);
        // Measuring and laying out the preset list creates its rows, so child 1 exists to tap.
        presets.measure(0, 0);
        presets.layout(0, 0, 480, 800);
        presets.getChildAt(1).performClick();
        // Confirming the dialog must end in the screen finishing, which the next line waits for.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestServer.waitFor(cover::isFinishing);

        // The stored cover starts with upload/ and must be the same value in the store, the cached
        // user info and the result extra handed back.
        String stored = Store.str(ApiServer.store().byId("users", "u1"), "cover");
        assertTrue(stored.startsWith("upload/"));
        assertEquals(stored, UserManager.getInstance().getUserInfo().getCover());
        assertEquals(stored, shadowOf(cover).getResultIntent().getStringExtra("cover"));
    }

    @Test
    public void myAvatarIsUploadedFromThePicker() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        PersonHomeActivity home = open(new Intent());
        // The picked file must be in place under the app's external files picker folder before the
        // avatar is tapped. Only its upload is checked, so three bytes suffice.
        File picker = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picker");
        picker.mkdirs();
        Files.write(new File(picker, "head.png").toPath(), new byte[]{1, 2, 3});

        home.findViewById(R.id.head_img).performClick();
        TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = Store.str(ApiServer.store().byId("users", "u1"), "icon");
        assertTrue(stored.startsWith("upload/"));
        assertEquals(stored, UserManager.getInstance().getUserInfo().getIcon());
    }
}
