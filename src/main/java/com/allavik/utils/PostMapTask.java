package com.allavik.utils;

import android.os.Handler;

import com.allavik.loginact.ResponseCallback;

import java.util.HashMap;
import java.util.List;

class PostMapTask implements Runnable {
	private final String url;
	private final HashMap map;
	private final List params;
	private final String extraParam;
	private final Handler handler;
	private final ResponseCallback listener;

	PostMapTask(String str, HashMap hashmap, List list, String str1, Handler handler1, ResponseCallback responsecallback) {
		url = str;
		map = hashmap;
		params = list;
		extraParam = str1;
		handler = handler1;
		listener = responsecallback;
	}

	public void run() {
		String result = HttpUtils.postWithMap(url, map, params, extraParam);
		Runnable resultTasker = new PostResultTask(this, result, listener);
		handler.post(resultTasker);
	}
}
