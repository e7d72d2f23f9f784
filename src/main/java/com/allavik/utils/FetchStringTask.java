package com.allavik.utils;

import android.os.Handler;

import com.allavik.loginact.ResponseCallback;

class FetchStringTask implements Runnable {
	private final String url;
	private final Handler handler;
	private final ResponseCallback listener;

	FetchStringTask(String str, Handler handler1, ResponseCallback responsecallback) {
		url = str;
		handler = handler1;
		listener = responsecallback;
	}

	public void run() {
		String result = HttpUtils.requestString(url);
		Runnable resultTasker = new StringResultTask(this, result, listener);
		handler.post(resultTasker);
	}
}
