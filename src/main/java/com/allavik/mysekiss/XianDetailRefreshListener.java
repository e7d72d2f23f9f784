/*
 * Retry handler. When the network is available it reloads the activity's url into its WebView,
 * hides the reload layout and shows the WebView; offline, a click does nothing.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.utils.NetworkUtils;

class XianDetailRefreshListener implements View.OnClickListener {
    final XianDetailActivity activity;

    XianDetailRefreshListener(XianDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(this.activity.currentActivity)) {
            activity.loadPage(activity.webView, activity.url);
            activity.reloadLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
        }
    }
}
