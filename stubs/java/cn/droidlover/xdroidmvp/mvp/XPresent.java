// Stand-in for XDroidMvp's XPresent (customised copy, can't be had): base presenter that keeps
// its view while attached; getV() is null once the view has detached.
package cn.droidlover.xdroidmvp.mvp;

import java.lang.ref.WeakReference;

public class XPresent<V extends IView> implements IPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    @Override
    public boolean hasV() {
        return v != null && v.get() != null;
    }

    protected V getV() {
        return v == null ? null : v.get();
    }
}
