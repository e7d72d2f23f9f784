/*
 * Handles the splash screen's version response. A null response or a missing version leads to
 * scheduleNavigation; otherwise the version is turned into a long and passed with the image URL to
 * First_image.handleVersion.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.PageResult;
import com.allavik.utils.ResponseParser;
import cn.trinea.android.common.util.ToastUtils;

class FirstImageCallback implements ResponseCallback
{

	final First_image activity;
	
	FirstImageCallback(First_image first_imageActivity){
		this.activity = first_imageActivity;
	}
	
	
	@Override
	public void onResponse(String response, int code)
	{
		if(response==null){
			ToastUtils.show(activity.getApplicationContext(), "网络异常，请检查网络设置");
			// Even after a network failure the splash still moves on through scheduleNavigation.
			activity.scheduleNavigation();
		}else {
			Log.e("First_image",response);
			PageResult pr = ResponseParser.parseVersionInfo(response);
			if (pr == null) {
				// No version to compare (no android part): the splash goes on as after a failure.
				activity.scheduleNavigation();
				return;
			}
// handleVersion receives the numeric version and the image URL from the same parsed result.
long bannerVersion = Long.valueOf(pr.getVersion());
			activity.handleVersion(bannerVersion,pr.getImageUrl());
		}			
	}
}
