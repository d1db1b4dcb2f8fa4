package com.cynetix.shoppingguide.ui.fragment.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IndexTodayNewsFragment$5 extends WebChromeClient {
    final IndexTodayNewsFragment fragment;

    IndexTodayNewsFragment$5(IndexTodayNewsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Progress updates are ignored. Titles get only the default WebChromeClient handling.
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}
