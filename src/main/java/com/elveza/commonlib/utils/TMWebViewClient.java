/*
 * A WebViewClient that records the URL being shown, forwards page events to an optional
 * WebLoadListener, and refuses navigation to anything other than http or https. The current URL is
 * updated both when a navigation is allowed and when a page starts loading. After each page
 * finishes, a script caps image widths at the page width.
 */
package com.elveza.commonlib.utils;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.droidlover.xdroidmvp.log.XLog;

public class TMWebViewClient extends WebViewClient {

    private WebLoadListener listener;
    public static final String BLANK_PAGE_URL = "about:blank";
    /**
     * Starts as about:blank unless the constructor or a later navigation sets it.
     */
    private String currentUrl= BLANK_PAGE_URL;

    public TMWebViewClient() {
    }

    public TMWebViewClient(String url) {
        currentUrl=url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        XLog.d("当前web url："+url);
        // Any other scheme returns true, so the WebView does not load it and the listener is never
        // asked.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return true;
        }

        if (listener != null) {
            // If the listener handles the URL, the method returns true and currentUrl keeps its
            // previous value.
            if (listener.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }
        currentUrl=url;
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        XLog.d("webview:onPageStarted");
        currentUrl=url;
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        XLog.d("webview:onPageFinished");
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
        // This runs after the listener's callback on every finished page, including about:blank.
        imgReset(view);
        super.onPageFinished(view, url);

    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        XLog.d("webview:onLoadResource");
        super.onLoadResource(webView, s);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        XLog.d("webview:onReceivedError");
        if (listener != null) {
            listener.onReceivedErro(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setListener(WebLoadListener listener) {
        this.listener = listener;
    }


    // 限制页面图片宽度，避免超出屏幕
    private void imgReset(WebView webView) {
        // A javascript: URL runs in the loaded document. It sets maxWidth to 100% on every img and
        // sets height to auto so each image keeps its aspect ratio.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0 ;i < objs.length; i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" + "})()");
    }

}
