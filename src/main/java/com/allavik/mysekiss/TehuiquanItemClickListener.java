package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.model.SpecialCoupon;
import com.jalvavel.our_view.AlertDialogBuilder2;

class TehuiquanItemClickListener implements View.OnClickListener {

	private final int actionType;
	final TehuiquanActivity.CouponAdapter owner;
	private final SpecialCoupon order;

	TehuiquanItemClickListener(TehuiquanActivity.CouponAdapter obj, int type, SpecialCoupon coupon) {
		owner = obj;
		actionType = type;
		order = coupon;
	}

	public void onClick(View v) {
		if (actionType == 0) {
			if (order.getUseStatus() == 0) {
				owner.activity.loadCoupons(owner.activity.orderId, 1, order);
			} else {
				Intent intent = new Intent();
				intent.setClass(owner.activity.getApplicationContext(), CardDikouquanDetailActivity.class);
				intent.putExtra("arg_substitute_gids", order.getGids());
				intent.putExtra("type", 2);
				intent.putExtra("order_id", owner.activity.orderId);
				intent.putExtra("ccid", order.getCcid());
				owner.activity.startActivityForResult(intent, 0);
			}
		} else {
			new AlertDialogBuilder2(owner.activity.currentActivity).build().setTitle("提示")
					.setMessage("确定取消使用？")
					.setPositiveButton("确定", new CancelUseConfirmListener(this, order))
					.setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
		}
	}

}
