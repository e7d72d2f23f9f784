package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.SpecialCoupon;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;

class TehuiquanOrderCallback implements ResponseCallback {

	private final int orderType;
	final TehuiquanActivity owner;
	private final SpecialCoupon order;

	TehuiquanOrderCallback(TehuiquanActivity obj, int type, SpecialCoupon coupon) {
		owner = obj;
		orderType = type;
		order = coupon;
	}

	@Override
	public void onResponse(String result, int statusCode) {
		if (result == null) {
			ToastUtils.showToast(owner.getApplicationContext(), "网络异常，请检查网络设置");
		} else {
			Log.e("TehuiquanActivity", "orderid:" + result);
			if (orderType == 1 && statusCode == 200 && order.getUseStatus() == 0) {
				owner.finish();
			} else if (orderType == 2 && statusCode == 200) {
				order.setUseStatus(0);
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
