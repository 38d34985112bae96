/*
 * Runs identity verification for a logged-in user through the form's checks in order: name, ID
 * number, image code, then both card pictures. The test subscribes to UploadEvent on the bus and
 * counts finished uploads, because each card side counts as done only when its event arrives.
 * After the last submit it waits for the success icon. It then checks the store: user u2 with
 * authenState 1, and an authens record holding the ID number.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.view.View;

import com.elveza.app.R;
import com.elveza.app.ui.activity.AccountKit;
import com.elveza.app.utils.CodeUtils;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xdroidmvp.event.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elveza.app.ui.activity.AccountKit.click;
import static com.elveza.app.ui.activity.AccountKit.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Test
    public void submitsNameIdNumberAndBothSidesOfTheCard() throws Exception {
        TestServer.startWithAuth();
        TestServer.login("lisi", "123456");
        AccountKit.pictures(1);
        CertificationActivity auth = Robolectric.buildActivity(CertificationActivity.class,
                new Intent().putExtra("isAuth", false)).setup().get();

        click(auth, 101);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.name_et, "李四");
        click(auth, 101);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.id_card_et, "520502199001011234");
        // A code of "?" cannot be the expected code, so the wrong-code message is checked before
        // the real code is read from the CodeUtils instance.
        type(auth, R.id.code_et, "?");
        click(auth, 101);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.code_et, CodeUtils.getInstance().getCode());
        click(auth, 101);
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());

        List<UploadEvent> uploads = new ArrayList<>();
        // The subscription is made before the picture clicks so that each upload's event goes into
        // the list; the waits then expect 1 and then 2 events.
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploads::add);
        click(auth, R.id.front_img);
        TestServer.waitFor(() -> uploads.size() == 1);
        click(auth, R.id.reverse_img);
        TestServer.waitFor(() -> uploads.size() == 2);
        click(auth, 101);
        TestServer.waitFor(() -> auth.findViewById(R.id.auth_success_iv).getVisibility() == View.VISIBLE);

        JsonObject user = ApiServer.store().byId("users", "u2");
        assertEquals(1, user.get("authenState").getAsInt());
        JsonObject sent = ApiServer.store().find("authens", "userId", "u2");
        assertEquals("520502199001011234", sent.get("idCard").getAsString());
        // Sets authenState on the stored user record back to 0 after the checks.
        user.addProperty("authenState", 0);
    }
}
