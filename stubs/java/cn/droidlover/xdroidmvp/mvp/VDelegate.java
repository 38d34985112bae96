// Stand-in for XDroidMvp's VDelegate (customised copy, can't be had): per-screen helper that
// follows the screen's life (resume, pause, destory) and shows short toasts.
package cn.droidlover.xdroidmvp.mvp;

public interface VDelegate {
    void resume();

    void pause();

    void destory();

    void toastShort(String msg);
}
