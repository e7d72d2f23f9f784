/*
 * Reload button for the web page. Only when the network is available does it load urlBuilder's URL
 * again and swap the reload layout for the WebView; offline clicks do nothing.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.utils.NetworkUtils;

class RedBaoRefreshClickListener implements View.OnClickListener {
    final RedBaoWebActivity activity;

    RedBaoRefreshClickListener(RedBaoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            activity.loadWebPage(activity.webView, activity.urlBuilder.toString());
            activity.reloadLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
        }
    }
}
