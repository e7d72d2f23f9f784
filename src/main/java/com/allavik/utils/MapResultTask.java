package com.allavik.utils;

import com.allavik.loginact.ResponseCallback;

class MapResultTask implements Runnable {
	final FetchMapTask task;
	private final ResponseCallback listener;
	private final String result;

	MapResultTask(FetchMapTask fetchmaptask, ResponseCallback responsecallback, String str) {
		task = fetchmaptask;
		listener = responsecallback;
		result = str;
	}

	public void run() {
		listener.onResponse(result, ResponseParser.parseLoginResult(result).getCode());
	}
}
