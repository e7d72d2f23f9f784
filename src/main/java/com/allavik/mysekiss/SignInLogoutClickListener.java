/*
 * Handles the logout confirmation for SigninActivity's task: stores login_zt as false, opens Login
 * and finishes the activity so Back does not return to it.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class SignInLogoutClickListener implements View.OnClickListener {

	final SigninActivity.SignInTask owner;

	SignInLogoutClickListener(SigninActivity.SignInTask owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.activity.editor.putBoolean("login_zt", false).commit();
		Intent intent = new Intent(owner.activity.currentActivity, Login.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}

}
