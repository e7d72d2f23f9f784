/*
 * Logout handler for EditOrder's OrderDetailTask. It resets "login_zt" to false, starts Login from
 * the order screen and finishes that screen.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class EditOrderDetailLogoutListener implements View.OnClickListener {
	final EditOrder.OrderDetailTask logoutHolder;
	
	EditOrderDetailLogoutListener(EditOrder.OrderDetailTask task){
		this.logoutHolder=task;
	}

	
	public void onClick(View v) {
		// commit, unlike apply, blocks until the flag is written, which orders it before the
		// screen change.
		logoutHolder.outer.loginPrefs.edit().putBoolean("login_zt", false).commit();
Intent intent = new Intent(logoutHolder.outer.currentActivity, Login.class);
logoutHolder.outer.startActivity(intent);
logoutHolder.outer.finish();
	}
}
