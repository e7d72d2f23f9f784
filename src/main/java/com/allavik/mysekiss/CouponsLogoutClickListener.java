/*
 * Logout button handler for the frozen-account dialog shown by CouponsListCallback: it clears
 * login_zt in the activity's login preferences, opens Login and finishes the coupons activity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.allavik.loginact.Login;

class CouponsLogoutClickListener implements View.OnClickListener {
	final CouponsListCallback callback;

	CouponsLogoutClickListener(CouponsListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor mEditor = callback.activity.loginPrefs.edit();
		// commit writes the flag synchronously, so it is stored before Login starts.
		mEditor.putBoolean("login_zt", false).commit();
		Intent intent = new Intent(callback.activity.currentActivity, Login.class);
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}
}
