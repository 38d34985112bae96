package com.elveza.commonlib.app;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. The Application
 * class initialises it first thing in onCreate.
 */
public final class Latte {
    private static Context applicationContext;

    private Latte() {
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
