package com.allavik.adapter;

import android.view.View;

import com.allavik.mysekiss.R;

/**
 * Handles the "use" button on a coupon row. It deducts that coupon from the current order and
 * restyles the button.
 */
class UseButtonListener implements View.OnClickListener {

	final CouponClickListener owner;
	private final int position;
	private final CouponAdapter.CouponViewHolder holder;

	UseButtonListener(CouponClickListener owner, int position, CouponAdapter.CouponViewHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Deducts a quantity of one of the coupon at this row's position from the owner's current
		// order.
		owner.adapter.deductCoupon(owner.adapter.orderId, owner.adapter.coupons.get(position).getCouponId(), 1);
		// The activity finishes when the reply has come (DeductionResultHandler), so that the order
		// screen reloads its totals after the cancel.
		holder.useButton.setText(R.string.shiyong);
		holder.useButton.setBackgroundResource(R.drawable.dingdan_red_border);
		holder.useButton.setTextColor(owner.adapter.activity.getResources().getColor(R.color.basecolor));
	}
}
