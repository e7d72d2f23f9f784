/*
 * Pool-thread job from RequestExecutor.fetchListAsync that sends the parameter list through
 * HttpUtils.requestWithParams and posts the response string, with the listener, to the handler as
 * a ListResultTask.
 */
package com.allavik.utils;

import android.os.Handler;

import com.allavik.loginact.ResponseCallback;

import java.util.List;

class FetchListTask implements Runnable {
	private final String url;
	private final List params;
	private final Handler handler;
	private final ResponseCallback listener;

	FetchListTask(String url, List params, Handler handler, ResponseCallback listener) {
		this.url = url;
		this.params = params;
		this.handler = handler;
		this.listener = listener;
	}

	public void run() {
		String result = HttpUtils.requestWithParams(url, params);
		Runnable resultTasker = new ListResultTask(this, result, listener);
		handler.post(resultTasker);
	}
}
