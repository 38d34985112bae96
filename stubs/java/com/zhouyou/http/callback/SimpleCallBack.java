// Stand-in for RxEasyHttp's SimpleCallBack (the library can't be had here): a CallBack that needs
// only onSuccess and onError.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
