/*
 * Sends feedback with pictures and checks that it is listed. After login it prepares two pictures
 * and checks the toasts for missing content and missing contact. It then picks radio3, adds
 * pictures through the grid's first cell and submits. The stored record must carry feedbackType 2
 * and two comma-separated images. Confirming the thanks dialog starts the my-feedback screen,
 * whose list must hold 3 rows with the new feedback first.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.AccountKit;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elveza.app.ui.activity.AccountKit.click;
import static com.elveza.app.ui.activity.AccountKit.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsFeedbackWithPicturesAndListsIt() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        AccountKit.pictures(2);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        click(feedback, 101);
        assertEquals("请描述您的问题", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.content_et, "预约页面希望增加日历视图");
        click(feedback, 101);
        assertEquals("请输入您的联系方式，方便我们与您沟通", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.phone_et, "13800000001");
        click(feedback, R.id.radio3);
        RecyclerView grid = feedback.findViewById(R.id.recyclerview);
        // The grid is laid out at 1000 by 1000 so view holders exist; before layout,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        // Polls for 3 grid cells, the sign that the picked pictures are in place before the
        // submit.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        click(feedback, 101);
        TestServer.waitFor(() -> AccountKit.dialogShows("感谢您的反馈!"));

        JsonObject sent = ApiServer.store().find("feedbacks", "feedbackContent", "预约页面希望增加日历视图");
        // Choosing radio3 must be stored as feedbackType 2.
        assertEquals(2, sent.get("feedbackType").getAsInt());
        // Splitting the images value on commas counts the stored picture entries, which must be 2,
        // one for each prepared picture.
        assertEquals(2, sent.get("images").getAsString().split(",").length);
        AccountKit.clickInDialog("确定");
        Intent mine = shadowOf(feedback).getNextStartedActivity();

        MyFeedBackActivity list = Robolectric.buildActivity(MyFeedBackActivity.class, mine).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The list must reach 3 rows, and the new feedback must be at position 0.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv);
        assertEquals("预约页面希望增加日历视图", first.getText().toString());
    }
}
