/*
 * Logout handler for EditOrder's PayTask. It clears "login_zt", launches Login and finishes the
 * order screen.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class EditOrderPayLogoutListener implements View.OnClickListener {
	final EditOrder.PayTask logoutHolder;
	
	EditOrderPayLogoutListener(EditOrder.PayTask task){
		this.logoutHolder=task;
	}
	
	public void onClick(View v) {
logoutHolder.outer.loginPrefs.edit().putBoolean("login_zt", false).commit();
Intent intent = new Intent(logoutHolder.outer.currentActivity, Login.class);
logoutHolder.outer.startActivity(intent);
// finish runs after startActivity, so Login is already queued when the order screen closes.
logoutHolder.outer.finish();
	}
}
