package com.allavik.mysekiss;

import android.view.View;

import com.allavik.model.SpecialCoupon;

class CancelUseConfirmListener implements View.OnClickListener {

	final TehuiquanItemClickListener owner;
	private final SpecialCoupon order;

	CancelUseConfirmListener(TehuiquanItemClickListener obj, SpecialCoupon coupon) {
		owner = obj;
		order = coupon;
	}

	@Override
	public void onClick(View v) {
		owner.owner.activity.loadCoupons(owner.owner.activity.orderId, 2, order);
	}

}
