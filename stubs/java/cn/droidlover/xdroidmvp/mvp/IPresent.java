// Stand-in for XDroidMvp's IPresent (customised copy, can't be had): a presenter that a view
// attaches itself to and detaches from.
package cn.droidlover.xdroidmvp.mvp;

public interface IPresent<V> {
    void attachV(V view);

    void detachV();

    boolean hasV();
}
