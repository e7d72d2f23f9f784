/*
 * Posted by FetchBitmapTask to the caller's Handler, it runs on that handler's thread and passes
 * the fetched bitmap, unchanged, to onBitmapLoaded.
 */
package com.allavik.utils;

import android.graphics.Bitmap;

import com.allavik.loginact.BitmapCallback;

class BitmapResultTask implements Runnable {
	final FetchBitmapTask task;
	private final BitmapCallback listener;
	private final Bitmap bitmap;

	BitmapResultTask(FetchBitmapTask task, BitmapCallback listener, Bitmap bitmap) {
		this.task = task;
		this.listener = listener;
		this.bitmap = bitmap;
	}

	public void run() {
		listener.onBitmapLoaded(bitmap);
	}
}
