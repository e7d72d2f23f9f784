/*
 * Runnable that leaves the splash screen. It goes to HomepageActivity when the "guide" preference
 * is true and to GuideActivity otherwise, then finishes First_image with a fade.
 */
package com.allavik.mysekiss;

import android.content.Intent;

class SplashNavigationTask implements Runnable
{
	final First_image activity;
	
	SplashNavigationTask(First_image first_imageActivity){
		this.activity = first_imageActivity;
	}

	@Override
	public void run()
	{
		// A missing "guide" value counts as false, so a first run goes to GuideActivity.
		if (activity.prefs.getBoolean("guide", false))
		{
		activity.startActivity(new Intent(activity.currentActivity, HomepageActivity.class));
		}else {
			activity.startActivity(new Intent(activity.currentActivity, GuideActivity.class));
		}
		activity.finish();
		// overridePendingTransition must follow startActivity or finish directly to replace their
		// animation.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
