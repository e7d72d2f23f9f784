package com.allavik.utils;

import com.allavik.loginact.ResponseCallback;

class StringResultTask implements Runnable {
	final FetchStringTask task;
	private final String result;
	private final ResponseCallback listener;

	StringResultTask(FetchStringTask fetchstringtask, String str, ResponseCallback responsecallback) {
		task = fetchstringtask;
		result = str;
		listener = responsecallback;
	}

	public void run() {
		int code = 0;
		if (result != null) {
			code = ResponseParser.parseLoginResult(result).getCode();
		}
		listener.onResponse(result, code);
	}
}
