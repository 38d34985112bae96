// Stand-in for ARouter's Postcard (the real router can't find routes here): a path plus the extras
// to send, opened with navigation().
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    /** Starts the Activity whose @Route has this path; from a non-Activity context in a new task. */
    public Object navigation(Context context) {
        Context from = context != null ? context : ARouter.getContext();
        Class<?> target = from == null ? null : ARouter.getInstance().findRoute(from, path);
        if (target == null) {
            Log.w("ARouter", "No route for " + path);
            return null;
        }
        Intent intent = new Intent(from, target).putExtras(extras);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        return null;
    }
}
