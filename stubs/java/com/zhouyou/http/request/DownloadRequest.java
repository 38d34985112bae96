// Stand-in for RxEasyHttp's DownloadRequest (the library can't be had here): GETs a file into
// savePath/saveName, reporting progress and the saved path to a DownloadProgressCallBack on the
// main thread.
package com.zhouyou.http.request;

import android.content.Context;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url with a GET on an io thread into the file target() picks, then passes progress,
 * errors and the saved path to the callback on the main thread. Progress goes out each time at
 * least 64 KiB more has been read. A last report sets done and puts the bytes read in place of an
 * unknown (negative) length. A failure deletes the partial file, and disposing the returned
 * Disposable cancels the call.
 */
public class DownloadRequest {
    private static final long REPORT_STEP = 64 * 1024;

    private final String url;
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest savePath(String path) {
        savePath = path;
        return this;
    }

    public DownloadRequest saveName(String name) {
        saveName = name;
        return this;
    }

    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        final File file = target();
        callBack.onStart();
        return Observable.<long[]>create(emitter -> {
            Call call = EasyHttp.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(EasyHttp.resolveUrl(url)).build());
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new ApiException(ApiException.HTTP_ERROR, "下载失败(HTTP " + response.code() + ")");
                }
                long total = response.body().contentLength();
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                long read = 0;
                long reported = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        if (read - reported >= REPORT_STEP) {
                            reported = read;
                            emitter.onNext(new long[]{read, total, 0});
                        }
                    }
                }
                emitter.onNext(new long[]{read, total < 0 ? read : total, 1});
                emitter.onComplete();
            } catch (Throwable e) {
                file.delete();
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> callBack.update(p[0], p[1], p[2] == 1),
                        e -> callBack.onError(ApiException.handleException(e)),
                        () -> callBack.onComplete(file.getAbsolutePath()));
    }

    /** savePath defaults to the app's download folder, saveName to the URL's last segment. */
    private File target() {
        String dir = savePath;
        Context context = EasyHttp.getContext();
        if (dir == null && context != null) {
            File files = context.getExternalFilesDir("download");
            dir = (files != null ? files : new File(context.getFilesDir(), "download")).getPath();
        }
        String name = saveName;
        if (name == null) {
            String path = url.split("[?#]")[0];
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                name = String.valueOf(System.currentTimeMillis());
            }
        }
        return dir == null ? new File(name) : new File(dir, name);
    }
}
