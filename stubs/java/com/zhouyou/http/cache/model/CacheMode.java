// Stand-in for RxEasyHttp's CacheMode (the library can't be had here): the cache strategies a
// request can use. Only the one the app uses exists.
package com.zhouyou.http.cache.model;

public enum CacheMode {
    /** Ask the server first; store each answer, and give the stored one when the server can't be reached. */
    FIRSTREMOTE
}
