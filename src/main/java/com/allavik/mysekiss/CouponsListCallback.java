/*
 * Handles a coupon-list reply. Status 7001 shows a frozen-account dialog whose button logs out;
 * otherwise the parsed coupons replace activity.coupons. A non-empty useType reloads the list with
 * an empty coupon id and type, and for "1" it also closes the activity. With no useType, only the
 * adapter is refreshed.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

class CouponsListCallback implements ResponseCallback {
	final CouponsActivity activity;
	private final String useType;

	CouponsListCallback(CouponsActivity activity, String useType) {
		this.activity = activity;
		this.useType = useType;
	}

	@Override
	public void onResponse(final String response, int status) {
		// A null response is dropped without any message, so neither the list nor the adapter
		// changes.
		if (response != null) {
			Log.e("CouponsActivity", response);
			
			if (status == 7001) {
				new AlertDialogBuilder2(activity.currentActivity).build()
						.setTitle("提示")
						.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
						.setPositiveButton("确定",
								new CouponsLogoutClickListener(this))
						.setCanceledOnTouchOutside(false).show();
			} else {
				activity.coupons = ResponseParser.parseCoupons(response);

				if (useType != null && !useType.equals("")) {
					activity.loadCoupons(activity.orderId, "", "");
					if (useType.equals("1")) {
						activity.finish();
					}
				} else {
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
