/*
 * Publishes a post from the circle tab. The flow sets who may see it, picks a place, adds two
 * pictures, checks the stored post, and then checks that a follower sees it. Result screens are
 * built from the intents publish starts, and their results are handed back with answer, so publish
 * sees them as if the system had returned them. The server is stopped before and after so the
 * follow and the post start from, and leave, a fresh seed.
 */
package com.elveza.app.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.AccountKit;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.fragment.CircleKit;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elveza.app.ui.activity.AccountKit.click;
import static com.elveza.app.ui.activity.AccountKit.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishCircleActivityTest {

    /** Leaves a fresh seed to the next test (this one's posts, likes and follows go). */
    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void publishesPicturesWithPlaceAndVisibilityForFollowers() throws Exception {
        ApiServer.stop(); // a fresh seed: the checks count the seed's posts, likes and follows
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        // u2 (lisi) follows u1 (zhangsan), so the post limited to followers reaches lisi's feeds
        // at the end.
        ApiServer.store().toggle("attents", "u2", "u1", new JsonObject());
        // Makes two pictures available to the picker. The grid later holds 3 items, while the post
        // stores 2 URLs.
        AccountKit.pictures(2);
        MainActivity main = CircleKit.circleTab();
        click(main, R.id.publish_btn);
        PublishCircleActivity publish = Robolectric.buildActivity(PublishCircleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView location = publish.findViewById(R.id.location);
        // The current location is filled in asynchronously, so the test waits for it.
        TestServer.waitFor(() -> "毕节市七星关区".equals(location.getText().toString()));

        // Publishing with no text is refused locally with a toast.
        CircleKit.clickBar(publish, 1);
        assertEquals("请填写有意思的内容!", ShadowToast.getTextOfLatestToast());

        click(publish, R.id.permission_layout);
        Intent toPermission = shadowOf(publish).getNextStartedActivity();
        PermissionSetActivity permission = Robolectric.buildActivity(PermissionSetActivity.class, toPermission).setup().get();
        // Chooses the second option and confirms it through the bar button. The permission screen
        // finishes with a result that must then be handed back.
        click(permission, R.id.layout2);
        CircleKit.clickBar(permission, 101);
        answer(publish, toPermission, permission);
        assertEquals("好友圈", ((TextView) publish.findViewById(R.id.permission_tv)).getText().toString());

        click(publish, R.id.location);
        Intent toPlace = shadowOf(publish).getNextStartedActivity();
        PublishSelectAddressActivity place = Robolectric.buildActivity(PublishSelectAddressActivity.class, toPlace).setup().get();
        // The search text narrows the place list to a single result.
        type(place, R.id.search_content, "毕节大剧院");
        RecyclerView places = place.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> places.getAdapter().getItemCount() == 1);
        // The list is measured and laid out so that a view holder exists for position 0.
        places.measure(0, 0);
        places.layout(0, 0, 1000, 1000);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        answer(publish, toPlace, place);
        // The chosen place is shown with its city in front of it.
        assertEquals("毕节市毕节大剧院", location.getText().toString());

        RecyclerView grid = publish.findViewById(R.id.recyclerview);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        // Tapping the first cell's image opens a dialog whose select_picture entry adds the
        // pictures.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_picture).performClick();
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        type(publish, R.id.et_content, "今天参观了毕节大剧院");
        CircleKit.clickBar(publish, 1);
        TestServer.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject post = ApiServer.store().find("circles", "content", "今天参观了毕节大剧院");
        assertEquals(1, post.get("releaseType").getAsInt());
        assertEquals(1, post.get("contentType").getAsInt());
        assertEquals("毕节市毕节大剧院", post.get("address").getAsString());
        assertEquals(2, post.getAsJsonArray("imageOrVideoUrls").size());

        // Logging in again switches the session to the follower before the circle tab is rebuilt.
        TestServer.login("lisi", "123456");
        MainActivity follower = CircleKit.circleTab();
        assertEquals("今天参观了毕节大剧院", CircleKit.text(CircleKit.feed(follower, 1, 4), 0, R.id.describe_tv));
        assertEquals("今天参观了毕节大剧院", CircleKit.text(CircleKit.feed(follower, 0, 3), 0, R.id.describe_tv));
    }

    /** Hands the result the screen set to the screen that started it. */
    private static void answer(Activity caller, Intent request, Activity screen) {
        assertEquals(true, screen.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
