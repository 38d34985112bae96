// Stand-in for XDroidMvp's IView (customised copy, can't be had): what a screen of the MVP base
// classes provides (layout, data, binding, presenter, event bus use, options menu, toast).
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;
import android.view.View;

public interface IView<P extends IPresent> {
    int getLayoutId();

    void initData(Bundle savedInstanceState);

    void bindUI(View rootView);

    /** Hook for listeners after the views are bound; screens override it only when needed. */
    default void bindEvent() {
    }

    P newP();

    boolean useEventBus();

    int getOptionsMenuId();

    void showToast(String msg);
}
