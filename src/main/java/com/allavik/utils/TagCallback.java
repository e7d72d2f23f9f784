/*
 * Logs the result of a tag request made by JPushHandler. On code 6002, if a network is available,
 * it posts the same tags back to the manager's handler as SET_TAGS_ACTION 60 000 ms later. Without
 * a network the tags are dropped.
 */
package com.allavik.utils;

import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * 设置标签的结果：超时(6002)且有网络时60秒后重试
 */
class TagCallback implements TagAliasCallback {
	private static final String TAG = "JPushUtil";
	final JPushManager manager;

	TagCallback(JPushManager manager) {
		this.manager = manager;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			Log.i(TAG, "Set tags success: " + tags);
			break;
		case 6002:
			Log.i(TAG, "Set tags timeout, retry in 60s");
			if (NetworkUtils.isNetworkAvailable(manager.context.getApplicationContext())) {
				manager.handler.sendMessageDelayed(manager.handler.obtainMessage(JPushManager.SET_TAGS_ACTION, tags),
						60 * 1000);
			}
			break;
		default:
			Log.e(TAG, "Set tags failed, errorCode = " + code);
		}
	}
}
