/*
 * Logs out from the nickname-update task: it clears "login_zt" through User_info's shared editor,
 * opens Login, finishes User_info and switches the homepage to tab "t1".
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class NicknameUpdateLogoutClickListener implements View.OnClickListener {

	final User_info.UpdateNicknameTask owner;

	NicknameUpdateLogoutClickListener(User_info.UpdateNicknameTask owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.activity.prefsEditor.putBoolean("login_zt", false).commit();
		Intent intent = new Intent(owner.activity.currentActivity, Login.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
		HomepageActivity.selectTab("t1");
	}

}
