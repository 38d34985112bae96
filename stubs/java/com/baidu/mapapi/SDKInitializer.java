// Stand-in for the Baidu Map SDK's initializer (the map service can't be had here): there is no
// native map engine to load, so it only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }
}
