// Stand-in for XDroidMvp's VDelegateBase (customised copy, can't be had): the VDelegate of a
// screen; toasts through the framework's Toast (on the application context, so a toast shown
// just before the screen finishes still appears) and lets go of the screen when it ends.
package cn.droidlover.xdroidmvp.mvp;

import android.content.Context;
import android.widget.Toast;

public class VDelegateBase implements VDelegate {
    private Context context;

    private VDelegateBase(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VDelegate create(Context context) {
        return new VDelegateBase(context);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destory() {
        context = null;
    }

    @Override
    public void toastShort(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
