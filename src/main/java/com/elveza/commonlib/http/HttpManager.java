package com.elveza.commonlib.http;

import com.elveza.commonlib.common.Constants;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

/**
 * Starts every request of the web API: a POST to Constants.BASE_URL + path carrying the app auth
 * ("auth") and the logged-in user's token ("token", "" when logged out).
 */
public class HttpManager {

    public static PostRequest post(String path) {
        String url = Constants.BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
        return EasyHttp.post(url)
                .headers("auth", TokenManager.getInstance().getAuthValue())
                .headers("token", TokenManager.getInstance().getToken());
    }
}
