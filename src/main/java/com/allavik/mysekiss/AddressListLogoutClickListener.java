/*
 * Logs out from the address-list task's activity: it clears "login_zt", opens Login and finishes
 * the activity. Unlike the User_info exit, uid and token are kept and no homepage tab is selected.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class AddressListLogoutClickListener implements View.OnClickListener {

	final User_adress.AddressListTask owner;

	AddressListLogoutClickListener(User_adress.AddressListTask owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.activity.prefs.edit().putBoolean("login_zt", false).commit();
		Intent intent = new Intent(owner.activity.currentActivity, Login.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}

}
