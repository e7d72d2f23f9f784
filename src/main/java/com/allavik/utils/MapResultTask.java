/*
 * Runs on the handler's thread after FetchMapTask and hands onResponse the raw response together
 * with the code ResponseParser.parseLoginResult reads from it.
 */
package com.allavik.utils;

import com.allavik.loginact.ResponseCallback;

class MapResultTask implements Runnable {
	final FetchMapTask task;
	private final ResponseCallback listener;
	private final String result;

	MapResultTask(FetchMapTask task, ResponseCallback listener, String result) {
		this.task = task;
		this.listener = listener;
		this.result = result;
	}

	public void run() {
		listener.onResponse(result, ResponseParser.parseLoginResult(result).getCode());
	}
}
