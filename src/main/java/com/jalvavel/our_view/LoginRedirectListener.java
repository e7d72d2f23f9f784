/*
 * Button handler for the frozen-account dialog from AddCartCallback. It clears the saved login
 * flag, opens Login and finishes the activity behind the popup.
 */
package com.jalvavel.our_view;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class LoginRedirectListener implements View.OnClickListener {
    final AddCartCallback callback;

	LoginRedirectListener(AddCartCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.popup.loginPrefs.edit().putBoolean("login_zt", false).commit();
		Intent intent = new Intent(callback.popup.mContext, Login.class);
		callback.popup.mContext.startActivity(intent);
		callback.popup.mContext.finish();
	}
}
