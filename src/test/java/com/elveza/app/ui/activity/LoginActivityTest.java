/*
 * Exercises every way into the app's login screen and every way out of it. Each test gets a fresh
 * server with auth and a new LoginActivity from setUp, and fields are filled through type. The
 * screen is exercised with account and password, with an SMS code, and with three third-party
 * buttons. It also checks that the settings screen's prompt and a server "not logged in" prompt
 * both resolve to this activity. Success is judged by the screen finishing and TokenManager
 * reporting a login.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.BindPhoneActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.elveza.app.ui.activity.AccountKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Rebuilt before each test, so no test inherits another test's typed text or finishing state.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        TestServer.startWithAuth();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void logsInWithAccountAndPassword() {
        type(R.id.et_mobile, "zhangsan");
        type(R.id.et_pwd, "abc123");
        click(login, R.id.btn_login);
        // Login completes asynchronously and the activity finishes on success, so the wait ends
        // when the server has answered.
        TestServer.waitFor(login::isFinishing);

        assertTrue(TokenManager.getInstance().isLogin());
        PersonBean user = UserManager.getInstance().getUserInfo();
        assertEquals("张三", user.getNickName());
        assertFalse(user.getToken().isEmpty());
        // On success the screen sets result code 1111 for the screen that started it.
        assertEquals(1111, shadowOf(login).getResultCode());
    }

    @Test
    public void asksForAccountAndPasswordAndRefusesAWrongOne() {
        // Empty fields are rejected locally and in order, account first and then password, so each
        // toast can be asserted without waiting.
        click(login, R.id.btn_login);
        assertEquals("请输入帐号!", ShadowToast.getTextOfLatestToast());
        type(R.id.et_mobile, "zhangsan");
        click(login, R.id.btn_login);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server; the error toast comes back asynchronously, and
        // the screen stays open while logged out.
        type(R.id.et_pwd, "wrong1");
        click(login, R.id.btn_login);
        TestServer.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TokenManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logsInWithAnSmsCodeAndRefusesAWrongCode() throws Exception {
        // Switches the screen to SMS mode, after which the phone and code fields are used instead
        // of account and password.
        click(login, R.id.sms_rbt);
        type(R.id.et_sms_mobile, "13800000002");
        click(login, R.id.post_code_btn);
        // AccountKit.sendSmsCode returns the code for this phone that the later steps type in.
        String code = AccountKit.sendSmsCode("13800000002");
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());

        // Prefixing "x" builds a code certain to be wrong, yet still tied to the real one.
        type(R.id.et_code, "x" + code);
        click(login, R.id.btn_login);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TokenManager.getInstance().isLogin());

        // The retry happens on the same screen, which shows that a rejected code does not block a
        // later correct one.
        type(R.id.et_code, code);
        click(login, R.id.btn_login);
        TestServer.waitFor(login::isFinishing);
        assertTrue(TokenManager.getInstance().isLogin());
        // 13800000002 is 李四's phone, so the SMS login signs in as that user.
        assertEquals("李四", UserManager.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void weChatQqAndWeiboLoginsOfANewAccountGoOnToBindAPhone() {
        int[] buttons = {R.id.img_weixin, R.id.img_qq, R.id.weibo};
        // This array runs in parallel with buttons. For index i it holds the store field that keys
        // the account, the account id, and the expected nickname.
        String[][] accounts = {{"wechatId", "wx-stub-user-1", "微信用户"}, {"qqId", "qq-stub-user-1", "QQ用户"},
                {"weiboId", "wb-stub-user-1", "微博用户"}};
        for (int i = 0; i < buttons.length; i++) {
            // A new screen is built each time round, because the previous one finished after its
            // login.
            LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(screen, buttons[i]);
            TestServer.waitFor(screen::isFinishing);

            assertTrue(TokenManager.getInstance().isLogin());
            assertEquals(accounts[i][2], UserManager.getInstance().getUserInfo().getNickName());
            // A login with an unknown third-party id must create a user record in the store under
            // that field.
            assertNotNull(ApiServer.store().find("users", accounts[i][0], accounts[i][1]));
            assertEquals(BindPhoneActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bothLoginPromptsLeadHere() {
        // BaseActivity's prompt: the implicit action <package>.login
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // No one is logged in here, so the feedback row shows the login prompt instead of opening
        // feedback.
        click(setting, R.id.feedback_layout);
        AccountKit.clickInDialog("确定");
        Intent implicit = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.elveza.app.login", implicit.getAction());
        // Resolving through the package manager checks that the manifest maps the
        // "<package>.login" action to LoginActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(implicit, 0);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);

        // ProgressSubscriber's prompt (a 107 answer): the route /app/login
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        // SafetyActivity's request gets the 107 answer from the server, which raises this dialog.
        TestServer.waitFor(() -> AccountKit.dialogShows("您未登录，请先登录!"));
        AccountKit.clickInDialog("确定");
        // This start goes through the application rather than the activity, so it is read from the
        // application's shadow.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), routed.getComponent().getClassName());
    }

    /**
     * Writes only into this test's LoginActivity; other screens use AccountKit.type.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}
