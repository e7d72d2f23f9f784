package com.allavik.mysekiss;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the seed user's session (stubs/data/seed.json, password 123456), as Login leaves it. */
public final class Session {

	public static final String UID = "1";
	public static final String PHONE = "13800000001";

	private Session() {
	}

	public static void logIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("islogin", Context.MODE_PRIVATE).edit()
				.putBoolean("login_zt", true).putString("uid", UID).putString("token", "t1").commit();
	}
}
