package com.elveza.commonlib.utils;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * The page events TMWebViewClient hands on; shouldOverrideUrlLoading returns true to take over a
 * link.
 */
public interface WebLoadListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedErro(WebView view, int errorCode, String description, String failingUrl);
}
