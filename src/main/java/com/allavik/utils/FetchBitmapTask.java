/*
 * Runs on a RequestExecutor pool thread: it fetches the image through HttpUtils.requestBitmap,
 * then posts a BitmapResultTask to the handler, so the listener is called on the handler's thread
 * rather than the pool thread.
 */
package com.allavik.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.allavik.loginact.BitmapCallback;

class FetchBitmapTask implements Runnable {
	private final String url;
	private final Handler handler;
	private final BitmapCallback listener;

	FetchBitmapTask(String url, Handler handler, BitmapCallback listener) {
		this.url = url;
		this.handler = handler;
		this.listener = listener;
	}

	public void run() {
		Bitmap bitmap = HttpUtils.requestBitmap(url);
		Runnable resultTasker = new BitmapResultTask(this, listener, bitmap);
		handler.post(resultTasker);
	}
}
