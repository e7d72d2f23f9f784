package com.allavik.utils;

import com.allavik.loginact.ResponseCallback;

class PostResultTask implements Runnable {
	final PostMapTask task;
	private final String result;
	private final ResponseCallback listener;

	PostResultTask(PostMapTask postmaptask, String str, ResponseCallback responsecallback) {
		task = postmaptask;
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
