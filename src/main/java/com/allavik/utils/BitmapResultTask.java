package com.allavik.utils;

import android.graphics.Bitmap;

import com.allavik.loginact.BitmapCallback;

class BitmapResultTask implements Runnable {
	final FetchBitmapTask task;
	private final BitmapCallback listener;
	private final Bitmap bitmap;

	BitmapResultTask(FetchBitmapTask fetchbitmaptask, BitmapCallback bitmapcallback, Bitmap bitmap1) {
		task = fetchbitmaptask;
		listener = bitmapcallback;
		bitmap = bitmap1;
	}

	public void run() {
		listener.onBitmapLoaded(bitmap);
	}
}
