/*
 * Handles the response to using a coupon in ExchangeShangpingActivity. Code 30008 shows a toast,
 * code 200 closes the screen, and a null response gives the network toast.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ToastUtils;

class ExchangeShangpingUseCallback implements ResponseCallback
{
	final ExchangeShangpingActivity activity;
	
	ExchangeShangpingUseCallback (ExchangeShangpingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(String response, int code)
	{
		if(response==null){
			ToastUtils.showToast(activity.getApplicationContext(), "网络异常，请检查网络设置");
		}else {
			Log.e("ExchangeShangpingActivity",response);
			if(code==30008){
				ToastUtils.showToast(activity.getApplicationContext(), "该券已被使用");
			}else if (code==200){
				// Codes other than 200 and 30008 fall through with no feedback and the screen
				// stays open.
				activity.finish();
			}
		}			
	}
}
