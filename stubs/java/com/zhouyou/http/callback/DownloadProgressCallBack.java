// Stand-in for RxEasyHttp's DownloadProgressCallBack (the library can't be had here): hears a
// download's progress (update) and the saved file's path (onComplete).
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
