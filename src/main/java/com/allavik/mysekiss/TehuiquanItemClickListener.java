/*
 * Handles a tap on a special coupon row. In list state 0 it either applies an unused coupon or
 * opens that coupon's detail. In any other state it asks the user to confirm cancelling the
 * coupon's use.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.model.SpecialCoupon;
import com.jalvavel.our_view.AlertDialogBuilder2;

class TehuiquanItemClickListener implements View.OnClickListener {

	private final int useState;
	final TehuiquanActivity.CouponAdapter owner;
	private final SpecialCoupon coupon;

	TehuiquanItemClickListener(TehuiquanActivity.CouponAdapter owner, int useState, SpecialCoupon coupon) {
		this.owner = owner;
		this.useState = useState;
		this.coupon = coupon;
	}

	public void onClick(View v) {
		// useState is fixed for this row when the listener is built. It is separate from the
		// coupon's own use status, which is checked next.
		if (useState == 0) {
			if (coupon.getUseStatus() == 0) {
				owner.activity.loadCoupons(owner.activity.orderId, 1, coupon);
			} else {
				Intent intent = new Intent();
				intent.setClass(owner.activity.getApplicationContext(), CardDikouquanDetailActivity.class);
				intent.putExtra("arg_substitute_gids", coupon.getGids());
				// The detail screen gets type 2 plus the order and coupon ids; request code 0
				// returns its result here.
				intent.putExtra("type", 2);
				intent.putExtra("order_id", owner.activity.orderId);
				intent.putExtra("ccid", coupon.getCcid());
				owner.activity.startActivityForResult(intent, 0);
			}
		} else {
			// Cancelling happens only from the confirm button; the negative button just closes the
			// dialog.
			new AlertDialogBuilder2(owner.activity.currentActivity).build().setTitle("提示")
					.setMessage("确定取消使用？")
					.setPositiveButton("确定", new CancelUseConfirmListener(this, coupon))
					.setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
		}
	}

}
