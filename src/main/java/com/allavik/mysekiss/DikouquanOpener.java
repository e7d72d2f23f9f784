/*
 * Opens DikouquanActivity for a result with request code 5 from EditOrder. It is gated like the
 * other openers, by the "type" extra and the text of dihuanView.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class DikouquanOpener implements View.OnClickListener
{
	final EditOrder order;
	
	DikouquanOpener(EditOrder order){
		this.order = order;
	}

	@Override
	public void onClick(View v)
	{
		String use = order.dihuanView.getText().toString().trim();
		String title = order.getIntent().getStringExtra("type");
		if (title != null && title.equals("EditOrder") && !use.equals("不能使用"))
		{
			Intent intent = new Intent();
			intent.setClass(order.currentActivity, DikouquanActivity.class);
			// The key "arg_orderId" is case-sensitive and differs from the keys the other openers
			// use, so it must match what DikouquanActivity reads.
			intent.putExtra("arg_orderId", order.orderId);
			order.startActivityForResult(intent, 5);
		}
	}
}
