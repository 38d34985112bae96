/*
 * Shows a two-button message dialog on the given activity asking for real-name verification.
 * Cancel only closes the dialog, while confirm closes it and opens CertificationActivity with
 * "isAuth" set to false.
 */
package com.elveza.app.utils;

import android.app.Activity;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.ui.activity.user.CertificationActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Shared dialogs.
 */
public class DialogUtils {

    /** The real-name prompt of the booking screens: confirming opens CertificationActivity. */
    public static void showAuthDialog(final Activity activity) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("您未实名认证，请先实名认证!")
                .setMessage("确定要实名认证吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is closed first, then the new screen is launched from the
                        // activity captured by the listener.
                        dialog.cancel();
                        Router.newIntent(activity).putBoolean("isAuth", false).to(CertificationActivity.class).launch();
                    }
                })
                .show();
    }
}
