/*
 * Tests two ways of resetting a password for the account with phone PHONE. The two-step flow is
 * FindPasswordActivity, then the captcha dialog, then FindPasswordBActivity, and each check's
 * toast appears in a fixed order. The older FindPasswordCActivity final step needs an SMS code
 * already marked verified in the store. Both tests then check the stored MD5 of the new password
 * and finish by writing back the MD5 of 123456.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xdroidmvp.kit.Codec;

import static com.elveza.app.ui.activity.AccountKit.click;
import static com.elveza.app.ui.activity.AccountKit.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    private static final String PHONE = "13800000002";

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @Test
    public void setsANewPasswordAfterTheSmsCode() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // The phone checks run in order: an empty field is refused, then a seven-digit "1380000"
        // is rejected as malformed.
        click(find, R.id.btn_next);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_mobile, "1380000");
        click(find, R.id.btn_next);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_mobile, PHONE);
        click(find, R.id.btn_next);
        // This must follow the click that showed the captcha dialog. It returns the code the
        // server kept for the phone.
        String code = AccountKit.sendSmsCode(PHONE);
        Intent next = shadowOf(find).getNextStartedActivity();

        FindPasswordBActivity reset = Robolectric.buildActivity(FindPasswordBActivity.class, next).setup().get();
        // The phone is masked as its first three and last four digits: 13800000002 becomes
        // 138****0002.
        assertEquals("验证码已发送至您的手机 138****0002", ((TextView) reset.findViewById(R.id.message)).getText().toString());
        type(reset, R.id.et_pwd, "123456");
        click(reset, R.id.confirm_btn);
        // "123456" has no letter, so it fails the digits-and-letters rule before the two fields
        // are compared.
        assertEquals("密码必须由数字和字母组合！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_pwd, "abc777");
        type(reset, R.id.et_repwd, "abc778");
        click(reset, R.id.confirm_btn);
        assertEquals("确认密码和输入密码不一致！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_repwd, "abc777");
        click(reset, R.id.confirm_btn);
        // The SMS code is checked only after both passwords pass, so the empty code field is
        // reported last.
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_code, code);
        click(reset, R.id.confirm_btn);
        TestServer.waitFor(reset::isFinishing);
        assertEquals("密码找回成功", ShadowToast.getTextOfLatestToast());

        JsonObject user = ApiServer.store().find("users", "telphone", PHONE);
        // The server keeps the password as the MD5 digest that Codec gives for its bytes.
        assertEquals(Codec.MD5.getMessageDigest("abc777".getBytes()), user.get("password").getAsString());
        user.addProperty("password", Codec.MD5.getMessageDigest("123456".getBytes()));
    }

    @Test
    public void theOlderResetsLastStepSetsThePassword() {
        JsonObject checked = new JsonObject(); // what the flow's earlier step leaves: the phone's SMS code checked
        checked.addProperty("mobile", PHONE);
        checked.addProperty("code", "4711");
        checked.addProperty("verified", true);
        ApiServer.store().add("smsCodes", checked);
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), FindPasswordCActivity.class)
                .putExtra("mobile", PHONE).putExtra("code", "4711");
        FindPasswordCActivity reset = Robolectric.buildActivity(FindPasswordCActivity.class, extras).setup().get();
        type(reset, R.id.et_password1, "abc999");
        type(reset, R.id.et_password2, "abc999");
        click(reset, R.id.btn_confirm);
        TestServer.waitFor(reset::isFinishing);
        assertEquals("密码找回成功", ShadowToast.getTextOfLatestToast());

        JsonObject user = ApiServer.store().find("users", "telphone", PHONE);
        assertEquals(Codec.MD5.getMessageDigest("abc999".getBytes()), user.get("password").getAsString());
        user.addProperty("password", Codec.MD5.getMessageDigest("123456".getBytes()));
    }
}
