/*
 * Opens the page whose address arrives in the intent's "url" extra in an in-app web view.
 */
package com.cynetix.shoppingguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.cynetix.shoppingguide.ui.widget.XWebView;
import com.dataoke.shoppingguide.app548076.R;

/**
 * Shows a web page: goods links, search results, personal and trade pages.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        XWebView webView = (XWebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link taps loading inside this view instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
