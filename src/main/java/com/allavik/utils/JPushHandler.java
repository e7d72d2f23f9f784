/*
 * Runs on the looper it was created on and turns SET_ALIAS_ACTION and SET_TAGS_ACTION messages
 * into JPushInterface.setAliasAndTags calls, using the manager's application context and the
 * matching callback. TagCallback posts SET_TAGS_ACTION back here to retry.
 */
package com.allavik.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 在主线程向推送服务设置别名或标签
 */
class JPushHandler extends Handler {
	final JPushManager manager;

	JPushHandler(JPushManager manager) {
		this.manager = manager;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case JPushManager.SET_ALIAS_ACTION:
			// Alias only: the tags argument is null.
			JPushInterface.setAliasAndTags(manager.context.getApplicationContext(), (String) msg.obj, null,
					manager.aliasCallback);
			break;
		case JPushManager.SET_TAGS_ACTION:
			JPushInterface.setAliasAndTags(manager.context.getApplicationContext(), null, (Set<String>) msg.obj,
					manager.tagsCallback);
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
