/*
 * Covers the settings screen and the screens it opens, always as lisi (u2), who is logged in
 * before SettingActivity is built. Several tests change u2's record in the shared store. The
 * certification state and the password are put back afterwards, because setUp logs in with
 * "123456" and the safety test expects "未认证". Screens are chained by building each one from the
 * intent its caller started.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.AccountManagerActivity;
import com.elveza.app.ui.activity.user.CertificationActivity;
import com.elveza.app.ui.activity.user.MessageSettingActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.server.ApiServer;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xdroidmvp.kit.Codec;

import static com.elveza.app.ui.activity.AccountKit.click;
import static com.elveza.app.ui.activity.AccountKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        TestServer.startWithAuth();
        // The login must come before the activity is built, so the screen shows 李四's name.
        TestServer.login("lisi", "123456");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logOutClearsWhatLoginStored() {
        // The token is read before logging out, because logging out clears the user info that
        // holds it.
        String token = UserManager.getInstance().getUserInfo().getToken();
        assertEquals("李四", ((TextView) setting.findViewById(R.id.name_tv)).getText().toString());
        click(setting, R.id.quit_account_layout);
        TestServer.waitFor(setting::isFinishing);
        assertFalse(TokenManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUserInfo());
        // Checks that logging out also ended the session on the server, not just the local login.
        assertFalse(ApiServer.store().sessions.containsKey(token));
    }

    @Test
    public void clearsTheCacheAndChecksForUpdates() {
        // Clearing the cache is synchronous, so the toast and "0M" can be asserted at once.
        click(setting, R.id.cache_layout);
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("0M", ((TextView) setting.findViewById(R.id.cache_size_tv)).getText().toString());
        click(setting, R.id.update_layout);
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.verson_tv)).getText().toString());
    }

    @Test
    public void switchesToAnotherAccount() {
        click(setting, R.id.cut_account_layout);
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // The account manager shows the logged-in user's phone; 13800000002 is lisi's.
        assertEquals("13800000002", ((TextView) manager.findViewById(R.id.account_tv)).getText().toString());
        click(manager, R.id.switch_btn);
        TestServer.waitFor(manager::isFinishing);
        // Switching logs the user out and finishes the manager, which then starts the login screen
        // used below.
        assertFalse(TokenManager.getInstance().isLogin());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        type(login, R.id.et_mobile, "zhangsan");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.btn_login);
        TestServer.waitFor(login::isFinishing);
        assertEquals("张三", UserManager.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void keepsTheMessageSettings() {
        click(setting, R.id.message_layout);
        MessageSettingActivity messages = Robolectric.buildActivity(MessageSettingActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        CompoundButton reply = messages.findViewById(R.id.reply_switch);
        // The switch starts checked only after the server's settings arrive, so the test waits
        // before toggling it.
        TestServer.waitFor(reply::isChecked);
        reply.performClick();
        // The change is sent to the server asynchronously, so the test waits for the field to
        // appear in u2's record.
        TestServer.waitFor(() -> ApiServer.store().byId("users", "u2").has("replyMsg"));
        assertEquals(0, ApiServer.store().byId("users", "u2").get("replyMsg").getAsInt());
    }

    @Test
    public void safetyShowsTheCertificationStateTheServerHolds() {
        JsonObject user = ApiServer.store().byId("users", "u2");
        // The login happens in setUp, before this edit, so the safety screen must fetch the state
        // from the server rather than keep it from the login.
        user.addProperty("authenState", 1); // sent for certification since the login
        try {
            click(setting, R.id.safety_layout);
            SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class,
                    shadowOf(setting).getNextStartedActivity()).setup().get();
            // findItem searches the decor view for the list item labelled 实名认证. contentEquals is
            // used because getDetailText returns a CharSequence.
            TestServer.waitFor(() -> "认证中".contentEquals(((QMUICommonListItemView) AccountKit.findItem(
                    safety.getWindow().getDecorView(), QMUICommonListItemView.class, "实名认证")).getDetailText()));
        } finally {
            // Puts the state back even if the wait fails, since the store is shared and
            // safetyLeadsToCertification expects "未认证".
            user.addProperty("authenState", 0);
        }
    }

    @Test
    public void safetyLeadsToCertificationAndChangesThePassword() throws Exception {
        click(setting, R.id.safety_layout);
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        QMUICommonListItemView auth = (QMUICommonListItemView) AccountKit.findItem(
                safety.getWindow().getDecorView(), QMUICommonListItemView.class, "实名认证");
        assertEquals("未认证", auth.getDetailText().toString());
        auth.performClick();
        Intent certification = shadowOf(safety).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), certification.getComponent().getClassName());
        // An uncertified user opens certification with "isAuth" false.
        assertFalse(certification.getBooleanExtra("isAuth", true));
        AccountKit.findItem(safety.getWindow().getDecorView(), QMUICommonListItemView.class, "修改密码").performClick();

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        // The mismatch is caught locally before any request, and only then does the server reject
        // the wrong old password "654321".
        type(change, R.id.et_old_pwd, "654321");
        type(change, R.id.et_pwd, "abc999");
        type(change, R.id.et_repwd, "abc998");
        click(change, R.id.confirm_btn);
        assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_repwd, "abc999");
        click(change, R.id.confirm_btn);
        TestServer.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_old_pwd, "123456");
        click(change, R.id.confirm_btn);
        TestServer.waitFor(change::isFinishing);
        JsonObject user = ApiServer.store().byId("users", "u2");
        // The store holds the password as the Codec.MD5 digest of its text.
        assertEquals(Codec.MD5.getMessageDigest("abc999".getBytes()), user.get("password").getAsString());
        // Restores the digest of "123456" so that setUp can log in as lisi again in later tests.
        user.addProperty("password", Codec.MD5.getMessageDigest("123456".getBytes()));
    }
}
