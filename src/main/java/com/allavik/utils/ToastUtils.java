/*
 * Both methods pass the message to AppUtils.showToast, which takes the message first and the
 * context second.
 */
package com.allavik.utils;

import android.content.Context;

/**
 * 自定义样式的提示（mytoast布局）
 */
public class ToastUtils {

	public static void showToast(Context context, String message) {
		AppUtils.showToast(message, context);
	}

	public static void show(Context context, String message) {
		showToast(context, message);
	}
}
