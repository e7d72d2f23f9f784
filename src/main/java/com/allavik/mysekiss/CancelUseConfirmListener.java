/*
 * Confirms cancelling a coupon's use by asking the coupon activity to reload for its order with
 * action code 2.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.model.SpecialCoupon;

class CancelUseConfirmListener implements View.OnClickListener {

	final TehuiquanItemClickListener owner;
	private final SpecialCoupon coupon;

	CancelUseConfirmListener(TehuiquanItemClickListener owner, SpecialCoupon coupon) {
		this.owner = owner;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		// Action 2 marks the cancel path; the item listener sends 1 when it applies an unused
		// coupon.
		owner.owner.activity.loadCoupons(owner.owner.activity.orderId, 2, coupon);
	}

}
