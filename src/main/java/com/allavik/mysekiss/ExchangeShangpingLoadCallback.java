/*
 * Loads the goods list for ExchangeShangpingActivity. A null response shows a network toast and
 * changes nothing; otherwise the response is parsed into goodsList and the adapter is told to
 * redraw.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;

class ExchangeShangpingLoadCallback implements ResponseCallback
{
	final ExchangeShangpingActivity activity;
	
	ExchangeShangpingLoadCallback(ExchangeShangpingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(String response, int code)
	{
		if(response==null){
			ToastUtils.showToast(activity.getApplicationContext(), "网络异常，请检查网络设置");
		}else {
			Log.e("ExchangeShangpingActivity",response);
			// A new list is assigned to goodsList rather than filling the old one, and the notify
			// call comes after the assignment.
			activity.goodsList = ResponseParser.parseFavoriteGoods(response); 
			activity.adapter.notifyDataSetChanged();
		}			
	}
}
