// Stand-in for the QR scanner screen (the camera and the code decoder are the device's part and
// can't be had here). Instead of decoding a camera picture it reads the code text from the setting
// stub_scan_text (a string resource), then does what its callers expect of the scanner, and
// finishes:
// - check-in (extras orderId, objectId, useTime, int type): posts {orderId, objectId, type, useTime,
//   code} to BASE_URL + "api/publics/v1/pcOrApp-scanSign" and posts on EventBus the app's
//   com.elveza.commonlib.bean.event.OrderSignEvent {index = type, state = the answer's state (1 =
//   signed in; 0 when the server can't be reached), useTime}. An empty setting reads the code of
//   the place being checked into, i.e. the objectId.
// - PC sign-in (extra isPcScan): posts {code} to BASE_URL + "api/accounts/v1/pcOrApp-scanLogin" and
//   shows the answer's msg. An empty setting reads the code the PC site shows (a new one each scan).
// The requests are plain OkHttp with the app's headers auth and token, read from the app's settings
// (the token from the saved user, "userInfo", while "isLogin" is set, as the app keeps it), and
// BASE_URL is read from assets/app.properties: the library can't use the app's classes.
package com.zbar.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ActivityScanerCode extends Activity {
    private static final String TAG = "ActivityScanerCode";
    private static final String SIGN_PATH = "api/publics/v1/pcOrApp-scanSign";
    private static final String PC_LOGIN_PATH = "api/accounts/v1/pcOrApp-scanLogin";
    private static final String SIGN_EVENT = "com.elveza.commonlib.bean.event.OrderSignEvent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context app = getApplicationContext();
        Intent intent = getIntent();
        String code = setting("stub_scan_text");
        if (intent.getBooleanExtra("isPcScan", false)) {
            JsonObject body = new JsonObject();
            body.addProperty("code", TextUtils.isEmpty(code) ? "pc-" + UUID.randomUUID() : code);
            post(PC_LOGIN_PATH, body, new Answer() {
                @Override
                public void onAnswer(int state, String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (intent.hasExtra("orderId")) {
            final int type = intent.getIntExtra("type", 0);
            final String useTime = intent.getStringExtra("useTime");
            String objectId = intent.getStringExtra("objectId");
            JsonObject body = new JsonObject();
            body.addProperty("orderId", intent.getStringExtra("orderId"));
            body.addProperty("objectId", objectId);
            body.addProperty("type", type);
            body.addProperty("useTime", useTime);
            body.addProperty("code", TextUtils.isEmpty(code) ? objectId : code);
            post(SIGN_PATH, body, new Answer() {
                @Override
                public void onAnswer(int state, String msg) {
                    postSignEvent(type, state, useTime);
                }
            });
        }
        finish();
    }

    private interface Answer {
        /** On the main thread; state 0 and no msg when there is no answer. */
        void onAnswer(int state, String msg);
    }

    private void post(String path, JsonObject body, final Answer answer) {
        SharedPref pref = SharedPref.getInstance(this);
        Request request = new Request.Builder()
                .url(baseUrl() + path)
                .header("auth", pref.getString("auth", ""))
                .header("token", token(pref))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "no answer from " + call.request().url(), e);
                deliver(0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int state = 0;
                String msg = null;
                try {
                    JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    state = json.get("state").getAsInt();
                    msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : null;
                } catch (IOException | RuntimeException e) {
                    Log.d(TAG, "not an answer from " + call.request().url(), e);
                } finally {
                    response.close();
                }
                deliver(state, msg);
            }

            private void deliver(final int state, final String msg) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(state, msg);
                    }
                });
            }
        });
    }

    private static String token(SharedPref pref) {
        String user = pref.getString("userInfo", "");
        JsonObject json = pref.getBoolean("isLogin", false) && !user.isEmpty() ? new JsonParser().parse(user).getAsJsonObject() : null;
        return json == null || !json.has("token") ? "" : json.get("token").getAsString();
    }

    /** The app's event is made by name from its fields: the library can't import the app. */
    private static void postSignEvent(int index, int state, String useTime) {
        JsonObject fields = new JsonObject();
        fields.addProperty("index", index);
        fields.addProperty("state", state);
        fields.addProperty("useTime", useTime);
        try {
            EventBus.getDefault().post(new Gson().fromJson(fields, Class.forName(SIGN_EVENT)));
        } catch (ClassNotFoundException e) {
            Log.w(TAG, SIGN_EVENT + " is missing: the check-in result goes nowhere");
        }
    }

    private String baseUrl() {
        Properties properties = new Properties();
        try (InputStream in = getAssets().open("app.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/app.properties can't be read", e);
        }
        return properties.getProperty("base.url");
    }

    private String setting(String name) {
        int id = getResources().getIdentifier(name, "string", getPackageName());
        return id == 0 ? "" : getString(id);
    }
}
