// Stand-in for the Baidu Search SDK's SuggestionSearch (the place search service can't be had
// here). With no place database, it suggests only what it is given: the typed keyword as a place
// at the request's location in the request's city. A request without a keyword or a location has
// nothing to answer with and gets "no result" (null suggestions). Answers come on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;

public class SuggestionSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result;
        if (TextUtils.isEmpty(option.keyword) || option.location == null) {
            result = new SuggestionResult(null);
        } else {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = option.keyword.trim();
            info.city = option.city == null ? "" : option.city;
            info.district = "";
            info.pt = option.location;
            result = new SuggestionResult(Collections.singletonList(info));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    /** Drops the listener, so an answer still on its way reaches no one. */
    public void destroy() {
        listener = null;
    }
}
