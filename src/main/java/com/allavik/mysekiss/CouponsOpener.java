/*
 * Opens CouponsActivity for a result with request code 2, passing the order id as "order_id". This
 * happens only when EditOrder was started with type "EditOrder" and the coupon field doesn't read
 * "不能使用".
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class CouponsOpener implements View.OnClickListener
{
	final EditOrder order;
	
	CouponsOpener(EditOrder order){
		this.order = order;
	}

	@Override
	public void onClick(View v)
	{
		String use = order.couponView.getText().toString().trim();
		// getStringExtra returns null when the extra is absent, hence the null check before
		// equals.
		String title = order.getIntent().getStringExtra("type");
		if (title != null && title.equals("EditOrder") && !use.equals("不能使用"))
		{
			Intent intent = new Intent();
			intent.setClass(order.currentActivity, CouponsActivity.class);
			intent.putExtra("order_id", order.orderId);
			order.startActivityForResult(intent, 2);
		}
	}
}
