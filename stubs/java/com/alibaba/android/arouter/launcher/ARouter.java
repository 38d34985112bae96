// Stand-in for ARouter (the real router finds routes only through an APK's dex files or a Gradle
// plugin): routes are the manifest's activities carrying @Route, read once and kept by path.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Context context;
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** The application given to init, else the running one (asked each time: it is not kept). */
    public static Context getContext() {
        if (context == null) {
            try {
                return (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public synchronized Class<?> findRoute(Context from, String path) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                PackageInfo info = from.getPackageManager()
                        .getPackageInfo(from.getPackageName(), PackageManager.GET_ACTIVITIES);
                for (ActivityInfo activity : info.activities != null ? info.activities : new ActivityInfo[0]) {
                    try {
                        Class<?> c = Class.forName(activity.name, false, from.getClassLoader());
                        Route route = c.getAnnotation(Route.class);
                        if (route != null) {
                            routes.put(route.path(), c);
                        }
                    } catch (ClassNotFoundException | LinkageError ignored) {
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return routes.get(path);
    }
}
