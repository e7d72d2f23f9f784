/*
 * Handles the result of a coupon request for an order. The action code given at construction
 * decides what a 200 does: it finishes the screen, resets one coupon, or appends the loaded
 * coupons.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.SpecialCoupon;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;

class TehuiquanOrderCallback implements ResponseCallback {

	private final int action;
	final TehuiquanActivity owner;
	private final SpecialCoupon coupon;

	TehuiquanOrderCallback(TehuiquanActivity owner, int action, SpecialCoupon coupon) {
		this.owner = owner;
		this.action = action;
		this.coupon = coupon;
	}

	@Override
	public void onResponse(String result, int statusCode) {
		if (result == null) {
			ToastUtils.showToast(owner.getApplicationContext(), "网络异常，请检查网络设置");
		} else {
			Log.e("TehuiquanActivity", "orderid:" + result);
			// Action 1 finishes only if the coupon still reads unused. A 200 for action 1 on a
			// used coupon falls through to the append branch.
			if (action == 1 && statusCode == 200 && coupon.getUseStatus() == 0) {
				owner.finish();
			} else if (action == 2 && statusCode == 200) {
				coupon.setUseStatus(0);
				owner.adapter.notifyDataSetChanged();
			} else if (statusCode == 200) {
				owner.coupons.addAll(ResponseParser.parseExchangeCoupons(result));
				owner.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(owner.getApplicationContext(), "操作失败");
			}
		}
	}

}
