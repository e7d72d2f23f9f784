/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into it and true is
 * returned, so no other app handles it.
 */
package com.allavik.mysekiss;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ViewPagerDetailWebClient extends WebViewClient {
    final ViewPagerDetailActivity activity;

    ViewPagerDetailWebClient(ViewPagerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
