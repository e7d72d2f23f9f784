/*
 * Receives the result of a JPush alias request and logs it. On code 6002, and only while the
 * network is available, it posts a SET_ALIAS_ACTION message carrying the alias to the manager's
 * handler 60 seconds later. Every other nonzero code is only logged.
 */
package com.allavik.utils;

import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * 设置别名的结果：超时(6002)且有网络时60秒后重试
 */
class AliasCallback implements TagAliasCallback {
	private static final String TAG = "JPushUtil";
	final JPushManager manager;

	AliasCallback(JPushManager manager) {
		this.manager = manager;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			Log.i(TAG, "Set alias success: " + alias);
			break;
		case 6002:
			Log.i(TAG, "Set alias timeout, retry in 60s");
			if (NetworkUtils.isNetworkAvailable(manager.context.getApplicationContext())) {
				manager.handler.sendMessageDelayed(manager.handler.obtainMessage(JPushManager.SET_ALIAS_ACTION, alias),
						60 * 1000);
			}
			break;
		default:
			Log.e(TAG, "Set alias failed, errorCode = " + code);
		}
	}
}
