package com.elveza.commonlib.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elveza.commonlib.R;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.TMWebViewClient;

/**
 * A screen around the WebView of id webView in its layout: the view is set up once bound, and
 * loadData shows an HTML fragment from the API, its relative paths resolved against IMG_URL.
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected WebView mWebView;
    protected TMWebViewClient webViewClient;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mWebView = findViewById(R.id.webView);
        if (mWebView != null) {
            initWebView(mWebView);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webViewClient = new TMWebViewClient();
        webView.setWebViewClient(webViewClient);
    }

    /** Shows the HTML content; null shows an empty page. */
    protected void loadData(String html) {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(Constants.IMG_URL, html == null ? "" : html,
                    "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
