// Stand-in for XDroidMvp's XLog (customised copy, can't be had): debug and exception logging to
// the framework log under the tag "XLog".
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

public class XLog {
    private static final String TAG = "XLog";

    private XLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void exception(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
