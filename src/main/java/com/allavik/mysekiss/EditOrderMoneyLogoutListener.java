/*
 * Logout handler for EditOrder's MoneyTask. It writes "login_zt" as false, opens Login and
 * finishes the order screen held by the task.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class EditOrderMoneyLogoutListener implements View.OnClickListener {
	final EditOrder.MoneyTask logoutHolder;
	
	EditOrderMoneyLogoutListener(EditOrder.MoneyTask task){
		this.logoutHolder=task;
	}
	
	public void onClick(View v) {
		logoutHolder.outer.loginPrefs.edit().putBoolean("login_zt", false).commit();
// The intent is built from the order screen's currentActivity, so Login starts on top of it just
// before it finishes.
Intent intent = new Intent(logoutHolder.outer.currentActivity, Login.class);
logoutHolder.outer.startActivity(intent);
logoutHolder.outer.finish();
	}
}
