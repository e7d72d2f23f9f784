/*
 * Logout handler for EditOrder's AddressTask. It clears the "login_zt" flag, starts Login and
 * finishes the order screen reached through the task's outer reference.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class EditOrderAddressLogoutListener implements View.OnClickListener {
	final EditOrder.AddressTask logoutHolder;
	
	EditOrderAddressLogoutListener(EditOrder.AddressTask task){
		this.logoutHolder=task;
	}
	
	public void onClick(View v) {
		// The flag is committed synchronously before Login is started, so Login sees it cleared.
		logoutHolder.outer.loginPrefs.edit().putBoolean("login_zt", false).commit();
		Intent intent = new Intent(logoutHolder.outer.currentActivity, Login.class);
		logoutHolder.outer.startActivity(intent);
		logoutHolder.outer.finish();
	}
}
