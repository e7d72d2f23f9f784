/*
 * Logs out from the order list: clears the saved login flag with a synchronous commit, opens
 * Login, and finishes the order activity so Back cannot return to it.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class OrderListLogoutClickListener implements View.OnClickListener {

	final User_chaxun.OrderListTask owner;

	OrderListLogoutClickListener(User_chaxun.OrderListTask owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.activity.loginPrefs.edit().putBoolean("login_zt", false).commit();
		Intent intent = new Intent(owner.activity.currentActivity, Login.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}

}
