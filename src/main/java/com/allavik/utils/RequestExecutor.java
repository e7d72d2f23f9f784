/*
 * Starts background requests: each method wraps its arguments in a fetch or post task and queues
 * it on one shared pool, and each task posts its result back through the given Handler, so
 * callbacks run on that handler's thread.
 */
package com.allavik.utils;

import android.os.Handler;

import com.allavik.loginact.BitmapCallback;
import com.allavik.loginact.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.message.BasicNameValuePair;

public class RequestExecutor {
	/**
	 * Three threads shared by all five methods, so at most three requests run at once and further
	 * ones wait in the pool's queue in submission order.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * 请求数据，并且在主线程更新UI
	 */
	public static void fetchListAsync(final Handler handler, final List<BasicNameValuePair> parameters,
			final String requestUrl, final ResponseCallback listener) {
		executor.execute(new FetchListTask(requestUrl, parameters, handler, listener));
	}

	public static void fetchStringAsync(final Handler handler, final String requestUrl, final ResponseCallback listener) {
		executor.execute(new FetchStringTask(requestUrl, handler, listener));
	}

	public static void fetchBitmapAsync(final Handler handler, final String requestUrl, BitmapCallback listener) {
		executor.execute(new FetchBitmapTask(requestUrl, handler, listener));
	}

	/**
	 * The task constructor takes the URL first; the map, name list and extra name keep their
	 * relative order as map, params and extraParam.
	 */
	public static void fetchMapAsync(final Handler handler, final HashMap<String, String> defaultParameters,
			final String requestUrl, final List<String> paramNames, final String paramsName, final ResponseCallback listener) {
		executor.execute(new FetchMapTask(requestUrl, defaultParameters, paramNames, paramsName, handler, listener));
	}

	public static void postMapAsync(final Handler handler, final HashMap<String, String> defaultParameters,
			final String requestUrl, final List<String> paramNames, final String paramsName,
			final ResponseCallback listener) {
		executor.execute(new PostMapTask(requestUrl, defaultParameters, paramNames, paramsName, handler, listener));
	}
}
