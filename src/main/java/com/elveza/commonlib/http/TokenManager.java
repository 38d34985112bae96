package com.elveza.commonlib.http;

import android.content.Context;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's credentials: the app auth that the server grants for the APPID/APPSECRET pair
 * StartActivity stores, and the user's login state and token. All kept in SharedPref.
 */
public class TokenManager {
    public static final String AUTH_PATH = "api/auth/v1/getAuth";
    private static final String KEY_AUTH = "auth";
    private static final String KEY_LOGIN = "isLogin";
    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    /** Asks the server for the app auth with the stored APPID/APPSECRET and keeps it. */
    public static void getAuth() {
        SharedPref pref = pref();
        JsonObject body = new JsonObject();
        body.addProperty("appId", pref.getString("APPID", ""));
        body.addProperty("appSecret", pref.getString("APPSECRET", ""));
        Request request = new Request.Builder()
                .url(Constants.BASE_URL + AUTH_PATH)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    if (json.get("state").getAsInt() == 1) {
                        pref().putString(KEY_AUTH, json.get("objects").getAsString());
                    }
                } catch (RuntimeException e) {
                    // not an auth answer: the old auth stays
                } finally {
                    response.close();
                }
            }
        });
    }

    public String getAuthValue() {
        return pref().getString(KEY_AUTH, "");
    }

    /** The logged-in user's token (from the login answer that UserManager keeps), else "". */
    public String getToken() {
        PersonBean user = isLogin() ? UserManager.getInstance().getUserInfo() : null;
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public boolean isLogin() {
        return pref().getBoolean(KEY_LOGIN, false);
    }

    public void setLogin() {
        pref().putBoolean(KEY_LOGIN, true);
    }

    public void clearLogin() {
        pref().putBoolean(KEY_LOGIN, false);
    }

    /** Logs out: the token goes with the user info, so only the login flag is kept here. */
    public void clearToken() {
        clearLogin();
    }

    private static SharedPref pref() {
        Context context = Latte.getApplicationContext();
        return SharedPref.getInstance(context);
    }
}
