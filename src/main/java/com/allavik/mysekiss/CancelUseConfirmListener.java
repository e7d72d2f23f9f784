package com.allavik.mysekiss;

import android.view.View;

import com.allavik.model.Coupon2;

class CancelUseConfirmListener implements View.OnClickListener {

	final TehuiquanItemClickListener owner;
	private final Coupon2 order;

	CancelUseConfirmListener(TehuiquanItemClickListener obj, Coupon2 coupon) {
		owner = obj;
		order = coupon;
	}

	@Override
	public void onClick(View v) {
		owner.owner.activity.loadCoupons(owner.owner.activity.orderId, 2, order);
	}

}
