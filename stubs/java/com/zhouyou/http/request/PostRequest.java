// Stand-in for RxEasyHttp's PostRequest (the library can't be had here): a POST to the server with a
// JSON or multipart body, giving an Observable (execute(Class)) or calling a CallBack. The answer is
// the envelope {"state","msg","objects"}: String results get the raw body; other types get
// "objects" parsed with Gson, and a state other than 1 fails with ApiException(state, msg).
// Results reach the main thread.
package com.zhouyou.http.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private RequestBody body;
    private String cacheKey;
    private CacheMode cacheMode;
    private SerializableDiskConverter diskConverter;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest headers(String key, String value) {
        headers.put(key, value == null ? "" : value);
        return this;
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    public PostRequest requestBody(RequestBody requestBody) {
        body = requestBody;
        return this;
    }

    public PostRequest cacheKey(String key) {
        cacheKey = key;
        return this;
    }

    public PostRequest cacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public PostRequest cacheDiskConverter(SerializableDiskConverter converter) {
        diskConverter = converter;
        return this;
    }

    public <T> Observable<T> execute(Class<T> clazz) {
        return observe(clazz);
    }

    public <T> Disposable execute(final CallBack<T> callBack) {
        callBack.onStart();
        Observable<T> observable = observe(callBack.getType());
        return observable.subscribe(callBack::onSuccess, e -> {
            callBack.onError(ApiException.handleException(e));
            callBack.onCompleted();
        }, callBack::onCompleted);
    }

    private <T> Observable<T> observe(final Type type) {
        return Observable.<T>create(emitter -> {
            Call call = EasyHttp.getInstance().getOkHttpClient().newCall(buildRequest());
            emitter.setCancellable(call::cancel);
            T result;
            try {
                result = parse(fetch(call), type);
                saveCache(result);
            } catch (Throwable e) {
                T cached = isUnreachable(e) ? this.<T>loadCache(type) : null;
                if (cached == null) {
                    emitter.tryOnError(e);
                    return;
                }
                result = cached;
            }
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(EasyHttp.resolveUrl(url))
                .post(body != null ? body : RequestBody.create(null, new byte[0]));
        for (Map.Entry<String, String> header : EasyHttp.getInstance().getCommonHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    private static String fetch(Call call) throws IOException, ApiException {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(ApiException.HTTP_ERROR, "服务器错误(HTTP " + response.code() + ")");
            }
            return response.body() == null ? "" : response.body().string();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Type type) throws ApiException {
        if (type == String.class) {
            return (T) text;
        }
        JsonObject root;
        try {
            root = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误", e);
        }
        JsonElement state = root.get("state");
        if (state == null || !state.isJsonPrimitive()) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误");
        }
        // Success here is a state of 1 read from "state", "msg" and "objects", unlike RxEasyHttp's
        // default ApiResult, which reads "code", "msg" and "data" and counts code 0 as success.
        if (state.getAsInt() != 1) {
            JsonElement msg = root.get("msg");
            throw new ApiException(state.getAsInt(), msg == null || msg.isJsonNull() ? "" : msg.getAsString());
        }
        JsonElement objects = root.get("objects");
        try {
            if (objects == null || objects.isJsonNull()) {
                // No payload: an empty object of the type, or no result when the type isn't an object.
                try {
                    return EasyHttp.getGson().fromJson(new JsonObject(), type);
                } catch (JsonParseException e) {
                    return null;
                }
            }
            return EasyHttp.getGson().fromJson(objects, type);
        } catch (RuntimeException e) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误", e);
        }
    }

    /** The server wasn't reached or didn't answer properly: the cases the cache stands in for. */
    private static boolean isUnreachable(Throwable e) {
        int code = ApiException.handleException(e).getCode();
        return code == ApiException.NETWORK_ERROR || code == ApiException.TIMEOUT_ERROR
                || code == ApiException.HTTP_ERROR;
    }

    private File cacheFile() {
        File dir = EasyHttp.getCacheDir();
        if (cacheMode != CacheMode.FIRSTREMOTE || cacheKey == null || dir == null) {
            return null;
        }
        try {
            return new File(dir, URLEncoder.encode(cacheKey, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private SerializableDiskConverter converter() {
        return diskConverter != null ? diskConverter : new SerializableDiskConverter();
    }

    private void saveCache(Object result) {
        File file = cacheFile();
        if (file == null || result == null) {
            return;
        }
        file.getParentFile().mkdirs();
        boolean written = false;
        try (OutputStream out = new FileOutputStream(file)) {
            written = converter().writer(out, result);
        } catch (IOException ignored) {
        }
        if (!written) {
            file.delete();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T loadCache(Type type) {
        File file = cacheFile();
        if (file == null || !file.isFile()) {
            return null;
        }
        Object value;
        try (InputStream in = new FileInputStream(file)) {
            value = converter().load(in);
        } catch (IOException e) {
            return null;
        }
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        return raw instanceof Class && ((Class<?>) raw).isInstance(value) ? (T) value : null;
    }
}
