// Stand-in for RxEasyHttp's ApiException (the library can't be had here): the error every request
// reports. The code is the envelope's state for server refusals, or a negative code for failures
// of the connection, the HTTP status or the parsing.
package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ApiException extends Exception {
    public static final int UNKNOWN_ERROR = -1;
    public static final int NETWORK_ERROR = -2;
    public static final int TIMEOUT_ERROR = -3;
    public static final int PARSE_ERROR = -4;
    public static final int HTTP_ERROR = -5;

    private final int code;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Turns any failure of a request into an ApiException. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(TIMEOUT_ERROR, "网络连接超时", e);
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败", e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException(PARSE_ERROR, "数据解析错误", e);
        }
        return new ApiException(UNKNOWN_ERROR, e.getMessage() != null ? e.getMessage() : "未知错误", e);
    }
}
