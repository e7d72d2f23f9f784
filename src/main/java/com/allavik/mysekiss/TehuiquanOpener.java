/*
 * Opens TehuiquanActivity for a result with request code 4 from EditOrder, under the same "type"
 * and "不能使用" checks as the other openers, applied here to favorableView.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class TehuiquanOpener implements View.OnClickListener
{
	final EditOrder order;
	
	TehuiquanOpener(EditOrder order){
		this.order = order;
	}

	@Override
	public void onClick(View v)
	{
		String use = order.favorableView.getText().toString().trim();
		String title = order.getIntent().getStringExtra("type");
		if (title != null && title.equals("EditOrder") && !use.equals("不能使用"))
		{
			Intent intent = new Intent();
			intent.setClass(order.currentActivity, TehuiquanActivity.class);
			// Note the key "arg_orderid" is lowercase, unlike DikouquanOpener's "arg_orderId";
			// keys are case-sensitive.
			intent.putExtra("arg_orderid", order.orderId);
			order.startActivityForResult(intent, 4);
		}
	}
}
