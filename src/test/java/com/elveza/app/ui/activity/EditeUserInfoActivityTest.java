/*
 * Walks the profile screens: from SettingActivity to EditeUserInfoActivity, renaming through a
 * dialog and changing the signature through SignatureActivity. Robolectric does not launch started
 * activities or pass results back on its own, so the test builds each next activity from the
 * intent it reads and then hands back the result itself. The stored user u1 is checked after each
 * edit. At the end it gets the nickname and signature the test expects it to start with.
 */
package com.elveza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.SignatureActivity;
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
public class EditeUserInfoActivityTest {

    @Test
    public void editsTheNicknameAndTheSignature() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("zhangsan", "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The click only records the start, and the next line builds the profile screen from that
        // recorded intent.
        click(setting, R.id.user_info_layout);
        EditeUserInfoActivity edit = Robolectric.buildActivity(EditeUserInfoActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        TextView name = edit.findViewById(R.id.user_name);
        // The nickname comes from the server, so the test waits for it before reading the other
        // fields.
        TestServer.waitFor(() -> "张三".contentEquals(name.getText()));
        assertEquals("男", ((TextView) edit.findViewById(R.id.sex)).getText().toString());

        click(edit, R.id.nickname_layout);
        // Confirming an empty nickname is refused with a toast. The test then types into the
        // latest dialog, expecting the rename dialog to still be open.
        AccountKit.clickInDialog("确定");
        assertEquals("输入的值不能为空", ShadowToast.getTextOfLatestToast());
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("张三丰");
        AccountKit.clickInDialog("确定");
        // The waits and the restore below read and change this one object, so they rely on the
        // server updating the stored user in place.
        JsonObject user = ApiServer.store().byId("users", "u1");
        TestServer.waitFor(() -> "张三丰".equals(user.get("nickName").getAsString()));

        click(edit, R.id.signature_layout);
        Intent toSign = shadowOf(edit).getNextStartedActivity();
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, toSign).setup().get();
        type(sign, R.id.sign_et, "以文会友");
        click(sign, 101);
        TestServer.waitFor(sign::isFinishing);
        assertEquals("以文会友", user.get("sign").getAsString());
        // The signature screen's result is delivered to the profile screen by hand, and only then
        // does its signature field show the new text.
        shadowOf(edit).receiveResult(toSign, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals("以文会友", ((TextView) edit.findViewById(R.id.signature)).getText().toString());
        user.addProperty("nickName", "张三");
        user.addProperty("sign", "爱好书法");
    }

    /**
     * Searches depth-first and returns the first EditText, or null if there is none. A view that
     * is not a ViewGroup ends the loop at once.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
