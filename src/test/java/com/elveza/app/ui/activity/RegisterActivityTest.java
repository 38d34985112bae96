/*
 * Walks registration through its three screens, handing each screen the intent the previous one
 * started. The walk goes from phone number, to SMS code and password, to nickname and sex, and
 * ends on the main screen's tab 4. The test then checks the stored user. A second test opens the
 * user agreement and waits for its text to load.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.RegisterSuccessActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elveza.app.ui.activity.AccountKit.click;
import static com.elveza.app.ui.activity.AccountKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Used both to register and to look up the new user record in the store afterwards.
     */
    private static final String PHONE = "13900000001";

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @Test
    public void registersInThreeStepsAndEndsOnTheMeTab() throws Exception {
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(first, R.id.et_mobile, PHONE);
        click(first, R.id.btn_next);
        String code = AccountKit.sendSmsCode(PHONE);
        Intent second = shadowOf(first).getNextStartedActivity();
        // The first screen passes the phone on to the second in the "mobile" extra.
        assertEquals(PHONE, second.getStringExtra("mobile"));

        Register2Activity register = Robolectric.buildActivity(Register2Activity.class, second).setup().get();
        // Register2Activity validates in a fixed order: code, then password format, then the
        // repeated password. Each toast below depends on the fields before it being valid.
        click(register, R.id.register_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_code, code);
        // "123456" is all digits, so it fails the digits-and-letters rule, while "abc123" passes.
        type(register, R.id.et_pwd, "123456");
        click(register, R.id.register_btn);
        assertEquals("请输入6-20位由数字和字母的密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_repwd, "abc124");
        click(register, R.id.register_btn);
        assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_repwd, "abc123");
        click(register, R.id.register_btn);
        TestServer.waitFor(register::isFinishing);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        // A successful registration leaves the user logged in before the profile step.
        assertTrue(TokenManager.getInstance().isLogin());
        Intent third = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), third.getComponent().getClassName());

        RegisterSuccessActivity profile = Robolectric.buildActivity(RegisterSuccessActivity.class, third).setup().get();
        click(profile, R.id.confirm);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.et_name, "王五");
        // Choosing the woman button is stored as sex 0, as the final assertion checks.
        click(profile, R.id.woman_rtb);
        click(profile, R.id.confirm);
        TestServer.waitFor(profile::isFinishing);
        Intent main = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The profile step ends by starting MainActivity with "Tab" 4.
        assertEquals(4, main.getIntExtra("Tab", 0));
        JsonObject user = ApiServer.store().find("users", "telphone", PHONE);
        assertEquals("王五", user.get("nickName").getAsString());
        assertEquals(0, user.get("sex").getAsInt());
    }

    @Test
    public void showsTheUserAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.user_agreement_tv);
        Intent intent = shadowOf(register).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        TextView content = agreement.findViewById(R.id.content_tv);
        // The agreement text loads asynchronously, so the test waits until the text contains a
        // known phrase.
        TestServer.waitFor(() -> content.getText().toString().contains("注册即表示您同意遵守本协议"));
    }
}
