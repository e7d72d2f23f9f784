/*
 * Opens ExchangeActivity for a result with request code 3 from EditOrder, passing the order id as
 * "order_id". It is guarded by the "type" extra being "EditOrder" and exchangeView not reading
 * "不能使用".
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class ExchangeOpener implements View.OnClickListener
{
	final EditOrder order;
	
	ExchangeOpener(EditOrder order){
		this.order = order;
	}

	@Override
	public void onClick(View v)
	{
		// The text is trimmed, so surrounding spaces don't defeat the "不能使用" check.
		String use = order.exchangeView.getText().toString().trim();
		String title = order.getIntent().getStringExtra("type");
		if (title != null && title.equals("EditOrder") && !use.equals("不能使用"))
		{
			Intent intent = new Intent();
			intent.setClass(order.currentActivity, ExchangeActivity.class);
			intent.putExtra("order_id", order.orderId);
			order.startActivityForResult(intent, 3);
		}
	}
}
