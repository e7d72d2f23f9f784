/*
 * Stand-in for Umeng social's log helper (com.umeng.socialize.utils.Log): writes to the Android log.
 */
package com.umeng.socialize.utils;

public class Log {

	private Log() {
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}
}
