/*
 * Loads every link the page follows into the same WebView and returns true, so navigation stays
 * within this client.
 */
package com.allavik.mysekiss;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WuliuWebViewClient extends WebViewClient {
    final WuliuActivity activity;

    WuliuWebViewClient(WuliuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
