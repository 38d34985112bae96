// Stand-in for XDroidMvp's KnifeKit (customised copy, can't be had): hands view binding on to
// ButterKnife.
package cn.droidlover.xdroidmvp.kit;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class KnifeKit {
    private KnifeKit() {
    }

    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        }
        if (target instanceof View) {
            return ButterKnife.bind((View) target);
        }
        throw new IllegalArgumentException("KnifeKit.bind: no view to bind " + target + " to");
    }
}
