/*
 * Pool-thread job from RequestExecutor.fetchMapAsync: it passes the URL, map, name list and extra
 * name to HttpUtils.requestWithMap, then posts the response to the handler as a MapResultTask,
 * which computes the code there.
 */
package com.allavik.utils;

import android.os.Handler;

import com.allavik.loginact.ResponseCallback;

import java.util.HashMap;
import java.util.List;

class FetchMapTask implements Runnable {
	private final String url;
	/**
	 * Kept by reference, so changes the caller makes before run executes reach the request.
	 */
	private final HashMap map;
	private final List params;
	private final String extraParam;
	private final Handler handler;
	private final ResponseCallback listener;

	FetchMapTask(String url, HashMap map, List params, String extraParam, Handler handler, ResponseCallback listener) {
		this.url = url;
		this.map = map;
		this.params = params;
		this.extraParam = extraParam;
		this.handler = handler;
		this.listener = listener;
	}

	public void run() {
		String result = HttpUtils.requestWithMap(url, map, params, extraParam);
		Runnable resultTasker = new MapResultTask(this, listener, result);
		handler.post(resultTasker);
	}
}
