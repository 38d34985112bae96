// Stand-in for Umeng's UMShareAPI (the third-party sign-in service can't be had here). No
// third-party app is asked: getPlatformInfo answers on the main thread from the settings
// stub_umeng_<wechat|qq|sina>_uid, _name and _icon (string resources) with the user's uid, name
// and iconurl, or with onCancel when the platform's uid is empty (no account to sign in with).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String prefix = "stub_umeng_" + (platform == SHARE_MEDIA.WEIXIN ? "wechat" : platform.name().toLowerCase()) + "_";
        final String uid = setting(prefix + "uid");
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", setting(prefix + "name"));
        data.put("iconurl", setting(prefix + "icon"));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (TextUtils.isEmpty(uid)) {
                    listener.onCancel(platform, ACTION_GET_INFO);
                } else {
                    listener.onComplete(platform, ACTION_GET_INFO, data);
                }
            }
        });
    }

    /** Nothing comes back through activity results: answers go straight to the listeners. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String setting(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
