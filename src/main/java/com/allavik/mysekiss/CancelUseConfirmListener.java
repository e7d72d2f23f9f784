package com.allavik.mysekiss;

import android.view.View;

import com.allavik.model.Coupon2;

class CancelUseConfirmListener implements View.OnClickListener {

	final TehuiquanItemClickListener owner;
	private final Coupon2 coupon;

	CancelUseConfirmListener(TehuiquanItemClickListener owner, Coupon2 coupon) {
		this.owner = owner;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		owner.owner.activity.loadCoupons(owner.owner.activity.orderId, 2, coupon);
	}

}
