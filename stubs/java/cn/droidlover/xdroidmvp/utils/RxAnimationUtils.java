// Stand-in for XDroidMvp's RxAnimationUtils (customised copy, can't be had): shrinks a view
// about its bottom centre while lifting it (zoomIn), and brings it back (zoomOut).
package cn.droidlover.xdroidmvp.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class RxAnimationUtils {
    private static final long DURATION = 300;

    private RxAnimationUtils() {
    }

    public static void zoomIn(View view, float scale, float dist) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, scale),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, scale),
                ObjectAnimator.ofFloat(view, "translationY", 0f, -dist));
        set.setDuration(DURATION).start();
    }

    public static void zoomOut(View view, float scale) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", scale, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0f));
        set.setDuration(DURATION).start();
    }
}
