package com.allavik.mysekiss;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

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

	private static String plainHttpPort;

	/** Closes the stand-in's plain-http route until reopenPlainHttp: only the app's https requests reach it. */
	public static void closePlainHttp() {
		plainHttpPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
	}

	public static void reopenPlainHttp() {
		if (plainHttpPort != null) {
			System.setProperty("http.proxyPort", plainHttpPort);
			plainHttpPort = null;
		}
	}

	/**
	 * Ends the SMS countdown threads (60 ticks, a second apart) that a test started: each loses its
	 * screen and stops at its next tick, so that no tick redraws a screen while a later test starts.
	 */
	public static void endCountdowns() throws Exception {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().endsWith("CountdownThread")) {
				Field activity = thread.getClass().getDeclaredField("activity");
				activity.setAccessible(true);
				activity.set(thread, null);
			}
		}
	}

	/** Holds AsyncTask's queue until the latch is counted down: the app's tasks started meanwhile wait (a reply on its way). */
	public static CountDownLatch holdTasks() {
		CountDownLatch latch = new CountDownLatch(1);
		AsyncTask.execute(() -> {
			try {
				latch.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		return latch;
	}
}
