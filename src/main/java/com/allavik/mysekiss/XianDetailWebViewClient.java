/*
 * Routes each link clicked in the detail page back into the same WebView and returns true, so no
 * other app handles it.
 */
package com.allavik.mysekiss;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class XianDetailWebViewClient extends WebViewClient {
    final XianDetailActivity activity;

    XianDetailWebViewClient(XianDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
