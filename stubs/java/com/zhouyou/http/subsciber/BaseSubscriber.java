// Stand-in for RxEasyHttp's BaseSubscriber (the library can't be had here): an RxJava observer
// whose errors all arrive as ApiException.
package com.zhouyou.http.subsciber;

import android.content.Context;

import com.zhouyou.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    public BaseSubscriber() {
    }

    /** The context is taken for the subclasses' sake; this class needs none. */
    public BaseSubscriber(Context context) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    public abstract void onError(ApiException e);

    @Override
    public void onComplete() {
    }
}
