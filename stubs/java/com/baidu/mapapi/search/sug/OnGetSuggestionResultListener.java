// Stand-in for the Baidu Search SDK's suggestion listener (the search service can't be had here).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
