/*
 * Handles responses for FavorableActivity's list. On code 200 it either re-requests the list, for
 * type "1", or parses the response into favorableList, then shows the empty view only when the
 * adapter has nothing.
 */
package com.allavik.mysekiss;

import android.util.Log;
import android.view.View;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ResponseParser;

class FavorableCallback implements ResponseCallback
{
	final FavorableActivity activity;
	private final String type;
	
	FavorableCallback(FavorableActivity activity, String type){
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public void onResponse(String response, int code)
	{
		if (response != null)
		{
			Log.e("FavorableActivity",response);
		}
		if (response != null && code == 200)
		{
			// For type "1" the response isn't parsed. requestFavorable is called again with empty
			// second and third arguments, and the count check below runs on the list as it stands.
			if (type.equals("1"))
			{
				activity.requestFavorable(activity.orderId,"","");
			}else {
			activity.favorableList = ResponseParser.parseActivities(response); 
			}
			activity.adapter.notifyDataSetChanged();
			if (activity.adapter.getCount()==0)
			{
				activity.emptyView.setVisibility(View.VISIBLE);
			}else {
				activity.emptyView.setVisibility(View.GONE);
			}
		}else {
			// A null response or any code other than 200 shows the empty view and keeps the list.
			activity.emptyView.setVisibility(View.VISIBLE);
		}			
	}
}
