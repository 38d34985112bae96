/*
 * Displays an HTML string passed to newInstance in a WebView. The string is stored under the
 * "html" argument key and handed to SystemUtils.loadWebData when initData runs.
 */
package com.elveza.app.ui.fragment.featured;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.elveza.app.R;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseListFragment;

/**
 * An inheritor's introduction or achievements: the HTML it is given, in a web view.
 */
public class InheritorIntroFragment extends BaseListFragment {
    private static final String HTML = "html";

    @BindView(R.id.webView)
    WebView webView;

    public static InheritorIntroFragment newInstance(String html) {
        Bundle args = new Bundle();
        args.putString(HTML, html);
        InheritorIntroFragment fragment = new InheritorIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the same key newInstance wrote. If the key is absent, getString returns null.
        SystemUtils.loadWebData(webView, getArguments().getString(HTML));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inheritor_intro;
    }
}
