/*
 * Handles the coupon-list response for ExchangeActivity. Code 7001 leads to a logout dialog, a
 * type other than "1" reparses the "list" part into activity.coupons, and the empty view shows
 * when nothing is listed or the response is null.
 */
package com.allavik.mysekiss;

import android.util.Log;
import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;
import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ResponseParser;

class ExchangeListCallback implements ResponseCallback
{
	final ExchangeActivity activity;
	private final String type;
	
	ExchangeListCallback(ExchangeActivity activity, String type){
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public void onResponse(String response, int code)
	{
		
if (response != null)
{
	Log.e("ExchangeActivity",response);
// Code 7001 is checked before any parsing, so a frozen account never touches the list.
if (code==7001)
{
	AlertDialogBuilder2 mDialog = new AlertDialogBuilder2( activity.currentActivity);
	mDialog.builder().setTitle("提示")
			.setMsg("该用户已被冻结，无法登录。如有问题请联系我们。")
			.setPositiveButton("确定", new ExchangeLockedDialogListener(this))
			.setCancelable(false)
			.show();

}else {			

// Only a type other than "1" reparses and refreshes. With "1", a non-7001 response leaves the list
// and empty view as they were.
if (!type.equals("1"))
{
activity.coupons = ResponseParser.parseVouchers(response, "list"); 	
activity.adapter.notifyDataSetChanged();
// The count is read after notifying, so it reflects the newly parsed coupons.
if (activity.adapter.getCount()==0)
{
	activity.emptyView.setVisibility(View.VISIBLE);
}else {
	activity.emptyView.setVisibility(View.GONE);
}
} }
}else {
	// A null response shows the empty view but keeps the old coupons.
	activity.emptyView.setVisibility(View.VISIBLE);
}
}
}
