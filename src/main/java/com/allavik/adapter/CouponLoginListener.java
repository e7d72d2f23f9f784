/*
 * Positive button of the dialog shown for error 7001. It sets the "login_zt" preference to false
 * and starts the Login screen from the coupon adapter's activity.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class CouponLoginListener implements View.OnClickListener {
	final DeductionResultHandler owner;

	CouponLoginListener(DeductionResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.prefs.edit().putBoolean("login_zt", false).commit();

		Intent intent = new Intent(owner.owner.activity, Login.class);
		owner.owner.activity.startActivity(intent);
	}
}
