/*
 * Covers binding a phone to an account that signed in through the QQ button. After the login
 * screen finishes, the bind screen is built from the intent it started. Submit is tried with no
 * phone and then with no code, and each toast is checked. Then the phone and the code sent to it
 * are entered. The store must then show that phone on the user whose qqId matches the account.
 */
package com.elveza.app.ui.activity.user;

import com.elveza.app.R;
import com.elveza.app.ui.activity.AccountKit;
import com.elveza.app.ui.activity.LoginActivity;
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
public class BindPhoneActivityTest {

    @Test
    public void aQqAccountBindsAPhone() throws Exception {
        TestServer.startWithAuth();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_qq);
        // The login screen finishes after the QQ sign-in, and only then is its next started intent
        // the one for the bind screen.
        TestServer.waitFor(login::isFinishing);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        // Each click on view 101 runs the form checks again, and the toast names the first field
        // still missing.
        click(bind, 101);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.phone_et, "13900000009");
        click(bind, 101);
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.get_code);
        // A code is requested through get_code first, and then the code AccountKit.sendSmsCode
        // gives for the same number is typed.
        type(bind, R.id.code_et, AccountKit.sendSmsCode("13900000009"));
        click(bind, 101);
        TestServer.waitFor(bind::isFinishing);

        JsonObject user = ApiServer.store().find("users", "qqId", "qq-stub-user-1");
        assertEquals("13900000009", user.get("telphone").getAsString());
    }
}
