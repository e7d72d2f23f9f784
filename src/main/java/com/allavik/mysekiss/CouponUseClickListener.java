package com.allavik.mysekiss;

import android.view.View;

import com.allavik.model.Coupon3;
import com.jalvavel.our_view.AlertDialogBuilder2;

class CouponUseClickListener implements View.OnClickListener {
	final CouponsActivity.CouponListAdapter adapter;
	private final Coupon3 couponItem;

	CouponUseClickListener(CouponsActivity.CouponListAdapter adapter, Coupon3 couponItem) {
		this.adapter = adapter;
		this.couponItem = couponItem;
	}

	@Override
	public void onClick(View v) {
		if (couponItem.getTimestamp() == 0) {
			adapter.activity.loadCoupons(adapter.activity.orderId,
					couponItem.getContent(), "1");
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
