package com.elveza.app.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.AccountKit;
import com.elveza.app.bean.CircleBean;
import com.elveza.app.ui.fragment.CircleKit;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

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

    @Test
    public void publishesPicturesWithPlaceAndVisibilityForFollowers() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        ApiServer.store().toggle("attents", "u2", "u1", new JsonObject());
        AccountKit.pictures(2);
        PublishCircleActivity publish = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        TextView location = publish.findViewById(R.id.location);
        TestServer.waitFor(() -> "毕节市七星关区".equals(location.getText().toString()));

        CircleKit.clickBar(publish, 1);
        assertEquals("请填写有意思的内容!", ShadowToast.getTextOfLatestToast());

        click(publish, R.id.permission_layout);
        Intent toPermission = shadowOf(publish).getNextStartedActivity();
        PermissionSetActivity permission = Robolectric.buildActivity(PermissionSetActivity.class, toPermission).setup().get();
        click(permission, R.id.layout2);
        CircleKit.clickBar(permission, 101);
        answer(publish, toPermission, permission);
        assertEquals("好友圈", ((TextView) publish.findViewById(R.id.permission_tv)).getText().toString());

        click(publish, R.id.location);
        Intent toPlace = shadowOf(publish).getNextStartedActivity();
        PublishSelectAddressActivity place = Robolectric.buildActivity(PublishSelectAddressActivity.class, toPlace).setup().get();
        type(place, R.id.search_content, "毕节大剧院");
        RecyclerView places = place.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> places.getAdapter().getItemCount() == 1);
        places.measure(0, 0);
        places.layout(0, 0, 1000, 1000);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        answer(publish, toPlace, place);
        assertEquals("毕节市毕节大剧院", location.getText().toString());

        RecyclerView grid = publish.findViewById(R.id.recyclerview);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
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

        TestServer.login("lisi", "123456");
        assertEquals("今天参观了毕节大剧院", feed(0).getDatas().get(0).getContent());
        assertEquals("今天参观了毕节大剧院", feed(2).getDatas().get(0).getContent());
    }

    /** The first page of the circle feed of selectType (0 latest, 2 following) as the logged-in user sees it. */
    private static CircleBean feed(int selectType) throws Exception {
        BaseJsonObject json = new BaseJsonObject();
        json.put("contentType", 3);
        json.put("selectType", selectType);
        json.put("state", 1);
        json.put("pageIndex", 1);
        json.put("pageSize", 10);
        CircleBean[] page = new CircleBean[1];
        HttpManager.post("/api/circles/v1/pcOrApp-getCircleList").upJson(json.toString())
                .execute(CircleBean.class).subscribe(bean -> page[0] = bean);
        TestServer.waitFor(() -> page[0] != null);
        return page[0];
    }

    /** Hands the result the screen set to the screen that started it. */
    private static void answer(Activity caller, Intent request, Activity screen) {
        assertEquals(true, screen.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
