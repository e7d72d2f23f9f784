/*
 * Passes a WebView's page-load progress, from 0 to 100, to a ProgressListener before the default
 * handling runs.
 */
package com.allavik.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient extends WebChromeClient {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The listener is not null-checked, so setProgressListener has to be called before the
        // WebView reports progress.
        progressListener.onProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
