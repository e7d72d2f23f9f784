package com.allavik.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.allavik.loginact.BitmapCallback;

class FetchBitmapTask implements Runnable {
	private final String url;
	private final Handler handler;
	private final BitmapCallback listener;

	FetchBitmapTask(String str, Handler handler1, BitmapCallback bitmapcallback) {
		url = str;
		handler = handler1;
		listener = bitmapcallback;
	}

	public void run() {
		Bitmap bitmap = HttpUtils.requestBitmap(url);
		Runnable resultTasker = new BitmapResultTask(this, listener, bitmap);
		handler.post(resultTasker);
	}
}
