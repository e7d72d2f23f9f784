/*
 * Toggles use of one coupon on the current order. A coupon with use status 0 is applied at once by
 * calling loadCoupons with its id and "1". Any other status asks for confirmation first, and
 * CouponCancelConfirmListener handles the cancel when the user confirms.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.model.DiscountCoupon;
import com.jalvavel.our_view.AlertDialogBuilder2;

class CouponUseClickListener implements View.OnClickListener {
	final CouponsActivity.CouponListAdapter adapter;
	private final DiscountCoupon couponItem;

	CouponUseClickListener(CouponsActivity.CouponListAdapter adapter, DiscountCoupon couponItem) {
		this.adapter = adapter;
		this.couponItem = couponItem;
	}

	@Override
	public void onClick(View v) {
		if (couponItem.getUseStatus() == 0) {
			adapter.activity.loadCoupons(adapter.activity.orderId,
					couponItem.getId(), "1");
		} else {
			new AlertDialogBuilder2(adapter.activity.currentActivity)
					.build()
					.setTitle("提示")
					.setMessage("确定取消使用？")
					.setPositiveButton("确定",
							new CouponCancelConfirmListener(this, couponItem))
					.setNegativeButton("取消", null)
					.setCanceledOnTouchOutside(false).show();
		}
	}
}
