/*
 * Logs out from the notification callback's activity: it clears "login_zt", opens Login and
 * finishes that activity. The uid and the token are not cleared here.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class NotificationLogoutClickListener implements View.OnClickListener {

	final NotificationLoadCallback owner;

	NotificationLogoutClickListener(NotificationLoadCallback owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.owner.prefs.edit().putBoolean("login_zt", false).commit();
		Intent intent = new Intent(owner.owner.currentActivity, Login.class);
		owner.owner.startActivity(intent);
		owner.owner.finish();
	}

}
