/*
 * Pool-thread job from RequestExecutor.fetchStringAsync that requests the URL alone through
 * HttpUtils.requestString and posts the result to the handler as a StringResultTask for the
 * listener.
 */
package com.allavik.utils;

import android.os.Handler;

import com.allavik.loginact.ResponseCallback;

class FetchStringTask implements Runnable {
	private final String url;
	private final Handler handler;
	private final ResponseCallback listener;

	FetchStringTask(String url, Handler handler, ResponseCallback listener) {
		this.url = url;
		this.handler = handler;
		this.listener = listener;
	}

	public void run() {
		String result = HttpUtils.requestString(url);
		Runnable resultTasker = new StringResultTask(this, result, listener);
		handler.post(resultTasker);
	}
}
