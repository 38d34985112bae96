// Stand-in for XDroidMvp's DialogUtil (customised copy, can't be had): a Dialog around a layout,
// with helpers to place and size its window, dim behind it, set up the views inside, and close
// it by itself after a few seconds.
// DialogUtil(activity, true) gives a bare window (transparent, no frame or insets) for layouts that
// draw their own background; DialogUtil(activity) keeps the framework's dialog frame.
package cn.droidlover.xdroidmvp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogUtil {
    private final Activity activity;
    private final Dialog dialog;
    private View contentView;

    public DialogUtil(Activity activity) {
        this(activity, false);
    }

    public DialogUtil(Activity activity, boolean bare) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (bare) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(contentView);
    }

    public void setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    /** Window width and height in px, or ViewGroup.LayoutParams.MATCH_PARENT (-1) / WRAP_CONTENT (-2). */
    public void setWH(int width, int height) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    /** As setWH, with the window in the middle of the screen. */
    public void setWHCenter(int width, int height) {
        setGravity(Gravity.CENTER);
        setWH(width, height);
    }

    /** How much the screen behind the dialog is darkened: 0 = not at all, 1 = black. */
    public void setAlpha(float dim) {
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dim;
        window.setAttributes(lp);
    }

    public View getView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnclickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
    }

    /** Shows the dialog; the returned timer, once started, closes it after the given seconds. */
    public CountDownTimer show(int seconds) {
        show();
        return new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                close();
            }
        };
    }

    public void close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
