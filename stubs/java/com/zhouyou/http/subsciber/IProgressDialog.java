// Stand-in for RxEasyHttp's IProgressDialog (the library can't be had here): supplies the dialog a
// ProgressDialogCallBack shows while its request runs.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
