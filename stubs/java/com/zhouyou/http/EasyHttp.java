// Stand-in for RxEasyHttp's EasyHttp (the library can't be had here): the shared settings (base URL,
// common headers, timeouts, the OkHttp client, the cache folder) and the request factories.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private static final Gson GSON = new Gson();
    private static Context context;

    private String baseUrl = "";
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    private long connectTimeout = 15000;
    private long readTimeout = 30000;
    private long writeTimeout = 30000;
    private OkHttpClient client;

    private EasyHttp() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null before init in this stub, unlike RxEasyHttp, which throws an
     * ExceptionInInitializerError asking for EasyHttp.init to be called first.
     */
    public static Context getContext() {
        return context;
    }

    public static Gson getGson() {
        return GSON;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** A header sent with every request. */
    public synchronized EasyHttp addCommonHeader(String key, String value) {
        commonHeaders.put(key, value);
        return this;
    }

    public synchronized Map<String, String> getCommonHeaders() {
        return new LinkedHashMap<>(commonHeaders);
    }

    public synchronized EasyHttp setConnectTimeout(long millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public synchronized EasyHttp setReadTimeOut(long millis) {
        readTimeout = millis;
        client = null;
        return this;
    }

    public synchronized EasyHttp setWriteTimeOut(long millis) {
        writeTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /** A full URL stays as it is; a path is joined to the base URL. */
    public static String resolveUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = INSTANCE.baseUrl;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        while (url.startsWith("/")) {
            url = url.substring(1);
        }
        return base + "/" + url;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    /** Where cached results are kept; null before init. */
    public static File getCacheDir() {
        return context == null ? null : new File(context.getCacheDir(), "easyhttp-cache");
    }

    /** Deletes every cached result. */
    public static void clearCache() {
        File dir = getCacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
