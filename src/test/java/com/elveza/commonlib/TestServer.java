package com.elveza.commonlib;

import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.server.ApiServer;

import java.util.concurrent.Callable;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the stand-in server, the app auth, a logged-in user, waiting for answers. */
public final class TestServer {
    private TestServer() {
    }

    /** Starts the server and gets the app auth the way StartActivity does. */
    public static void startWithAuth() {
        enableClicks();
        ApiServer.start();
        SharedPref pref = SharedPref.getInstance(Latte.getApplicationContext());
        pref.putString("APPID", "YOUR_APP_ID");
        pref.putString("APPSECRET", "YOUR_APP_SECRET");
        TokenManager.getAuth();
        waitFor(() -> !TokenManager.getInstance().getAuthValue().isEmpty());
    }

    /** Logs in through the login endpoint and keeps the answer as LoginActivity does. */
    public static PersonBean login(String account, String password) throws Exception {
        BaseJsonObject json = new BaseJsonObject();
        json.put("account", account);
        json.put("identity", "test-device");
        json.put("password", Codec.MD5.getMessageDigest(password.getBytes()));
        final PersonBean[] person = new PersonBean[1];
        HttpManager.post("/api/accounts/v1/pcOrApp-accountUserLogin")
                .upJson(json.toString()).execute(PersonBean.class).subscribe(p -> person[0] = p);
        waitFor(() -> person[0] != null);
        UserManager.getInstance().setUserInfo(person[0]);
        TokenManager.getInstance().setLogin();
        return person[0];
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts has run; a test that ended before its looper
     * ran it would leave the next test's first click ignored.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the server's answer");
                }
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
