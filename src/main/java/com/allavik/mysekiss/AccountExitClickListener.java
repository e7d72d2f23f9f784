/*
 * Logs the user out of User_info: it clears the saved login state, opens Login and switches the
 * homepage to tab "t1".
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class AccountExitClickListener implements View.OnClickListener {

	final User_info owner;

	AccountExitClickListener(User_info owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.prefsEditor.putBoolean("login_zt", false);
		owner.prefsEditor.putString("uid", "");
		// commit() runs once, after the third put, and writes all three edits pending on the
		// shared editor together.
		owner.prefsEditor.putString("token", "").commit();
		Intent intent = new Intent(owner.getApplicationContext(), Login.class);
		owner.startActivity(intent);
		owner.finish();
		HomepageActivity.selectTab("t1");
	}

}
