/*
 * Logout handler for FeedbackActivity's FeedbackTask. It clears "login_zt" in the activity's
 * prefs, starts Login and finishes the feedback screen.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class FeedbackLoginListener implements View.OnClickListener
{

	final FeedbackActivity.FeedbackTask callback;
	
	FeedbackLoginListener(FeedbackActivity.FeedbackTask task){
		this.callback = task;
	}
	
	@Override
	public void onClick(View v)
	{
		// commit is synchronous, so the flag is stored before Login opens.
		callback.outer.prefs.edit().putBoolean("login_zt", false).commit();
				Intent intent = new Intent(callback.outer.currentActivity, Login.class);
				callback.outer.startActivity(intent);
				callback.outer.finish();
	}
	
}
