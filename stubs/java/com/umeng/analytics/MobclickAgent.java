/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): page resume/pause reports, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
