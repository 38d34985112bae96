/*
 * Subscriber base for HTTP calls. When a request starts and the device has network, it shows a
 * loading dialog; cancelling that dialog disposes the subscription. Each received item is passed
 * to the abstract onSuccess, and the dialog is closed on completion or error. In onError, codes
 * 107 and 109 clear the stored user and login and show a login prompt; 401 calls
 * TokenManager.getAuth. showNoLogin is public so that subclasses can show the same prompt for
 * states found in response bodies.
 */
package com.elveza.commonlib.http;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import cn.droidlover.xdroidmvp.weight.dialog.RxDialogLoading;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

/**
 * 描  述：带有进度的Subscriber
 * <p>
 */

public abstract class ProgressSubscriber<T> extends BaseSubscriber<T> {
    /**
     * This stays null when the third constructor is given false, so every use checks for null
     * first.
     */
    private RxDialogLoading rxDialogLoading;
    /**
     * Only the third constructor assigns this, and only that constructor reads it (as its
     * parameter); later methods check whether the dialog exists instead.
     */
    private boolean isShowProgress = true;
    private Context context;

    public ProgressSubscriber(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ProgressSubscriber(Context context, String loadingText) {
        super(context);
        this.context = context;
        init();
        // init() has already created the dialog here, so the custom text can be set without a null
        // check.
        rxDialogLoading.setLoadingText(loadingText);
    }

    public ProgressSubscriber(Context context, boolean isShowProgress) {
        super(context);
        this.context = context;
        this.isShowProgress = isShowProgress;
        if (isShowProgress) {
            init();
        }
    }

    private void init() {
        rxDialogLoading = new RxDialogLoading(context);
        // Cancelling the dialog disposes this subscriber unless it is already disposed, so later
        // callbacks for this request are dropped.
        rxDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    if (!isDisposed()) {
                                                        dispose();
                                                    }
                                                }
                                            }
        );
        rxDialogLoading.setLoadingColor(Color.parseColor("#ff8342"));
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            //是否有网络
            boolean net = QMUIDisplayHelper.hasInternet(context);
            // Without network, no dialog is shown and onComplete is called at once.
            if (net) {
                if (rxDialogLoading != null) {
                    if (rxDialogLoading.isShowing()) {
                        rxDialogLoading.cancel();
                    }
                    rxDialogLoading.show();
                }
            } else {
                onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNext(T t) {
        super.onNext(t);
        // After the base handling, every emitted item is passed to onSuccess.
        onSuccess(t);
    }

    @Override
    public void onError(ApiException e) {
        // For 107 and 109, user info and login are cleared, and then the login dialog opens. Other
        // codes do nothing beyond the shared step below.
        switch (e.getCode()) {
            case 107:
            case 109:
                clearUser();
                TokenManager.getInstance().clearLogin();
                showNoLogin();
                break;
            case 401:
                TokenManager.getAuth();
                break;
            default:
                e.getMessage();
                break;
        }
        // The dialog is closed after every branch.
        if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
            rxDialogLoading.cancel();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
            rxDialogLoading.cancel();
        }
    }

    private void clearUser() {
        UserManager.getInstance().clearUserInfo();
        TokenManager.getInstance().clearLogin();
    }

    /**
     * 未登录提示
     */
    public void showNoLogin() {
        // "取消" only dismisses the dialog; "确定" cancels it and opens the /app/login route through
        // ARouter.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("您未登录，请先登录!")
                .setMessage("确定要登录吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.cancel();
                        ARouter.getInstance().build("/app/login").navigation();
                    }
                })
                .show();
    }

    /**
     * 加载成功回调
     *
     * @param t
     */
    public abstract void onSuccess(T t);
}
