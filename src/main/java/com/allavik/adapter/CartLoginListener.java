/*
 * Clears the stored login flag and opens the login screen when the frozen-account dialog is
 * confirmed.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

/**
 * Confirm button of the frozen-account dialog shown by AddToCartCallback.
 */
class CartLoginListener implements View.OnClickListener {
	final CartAdapter owner;

	CartLoginListener(CartAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// commit() writes synchronously, so the flag is already false when Login starts.
		owner.prefs.edit().putBoolean("login_zt", false).commit();
		owner.context.startActivity(new Intent(owner.context, Login.class));
	}
}
