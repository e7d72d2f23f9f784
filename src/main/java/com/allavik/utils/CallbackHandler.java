/*
 * Runs on this handler's thread and calls onLoaded on each message whose obj is an
 * ImageLoader.DisplayCallback.
 */
package com.allavik.utils;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final ImageLoader imageLoader;

    CallbackHandler(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast throws ClassCastException for any other obj.
        ImageLoader.DisplayCallback runnable = (ImageLoader.DisplayCallback) msg.obj;
        runnable.onLoaded();
    }
}
