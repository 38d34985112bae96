// Stand-in for XDroidMvp's RxActivityUtils (customised copy, can't be had): the stack of open
// activities; screens add themselves when created and leave it when they finish.
package cn.droidlover.xdroidmvp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class RxActivityUtils {
    private static final List<Activity> STACK = new ArrayList<>();

    private RxActivityUtils() {
    }

    public static void addActivity(Activity activity) {
        STACK.add(activity);
    }

    /**
     * Takes the finishing activity nearest the top (the one that just called finish()) off the
     * stack, with any destroyed ones.
     */
    public static void finishActivity() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity a = STACK.get(i);
            if (a.isDestroyed()) {
                STACK.remove(i);
            } else if (a.isFinishing()) {
                STACK.remove(i);
                return;
            }
        }
    }
}
