/*
 * Frozen-account dialog button for ExchangeListCallback. It writes "login_zt" as false, opens
 * Login and finishes ExchangeActivity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class ExchangeLockedDialogListener implements View.OnClickListener {
	final ExchangeListCallback callback;
	
	ExchangeLockedDialogListener(ExchangeListCallback listCallback){
		callback = listCallback;
	}

	@Override
	public void onClick(View v)
	{
		callback.activity.preferences.edit().putBoolean("login_zt", false).commit();
		// The intent starts from the activity's currentActivity reference.
		Intent intent = new Intent(callback.activity.currentActivity, Login.class);
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}
}
