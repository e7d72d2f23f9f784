/*
 * Runs on the handler's thread after FetchListTask; a null response is reported with code 0,
 * otherwise ResponseParser.parseLoginResult supplies the code, and both go to onResponse.
 */
package com.allavik.utils;

import com.allavik.loginact.ResponseCallback;

class ListResultTask implements Runnable {
	final FetchListTask task;
	private final String result;
	private final ResponseCallback listener;

	ListResultTask(FetchListTask task, String result, ResponseCallback listener) {
		this.task = task;
		this.result = result;
		this.listener = listener;
	}

	public void run() {
		int code = 0;
		if (result != null) {
			code = ResponseParser.parseLoginResult(result).getCode();
		}
		listener.onResponse(result, code);
	}
}
