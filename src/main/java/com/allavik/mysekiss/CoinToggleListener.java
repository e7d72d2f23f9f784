/*
 * Applies a confirmed coin toggle to an EditOrder. It flips useNvshenbi between "1" and "2", swaps
 * the pay icon to match, then starts a MoneyTask for the new choice.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.utils.BitmapUtils;

class CoinToggleListener implements View.OnClickListener {
	final CoinToggleConfirmListener confirm;
	
	CoinToggleListener(CoinToggleConfirmListener confirm){
		this.confirm = confirm;
	}

	public void onClick(View v) {
		// Only the exact value "2" counts as off; any other value, including "1", is switched to
		// "2".
		if (confirm.order.useNvshenbi.equals("2")) {
			confirm.order.nvshenbiPayIcon.setImageBitmap(BitmapUtils.readBitmap(confirm.order.currentActivity,
			R.drawable.nvshenbi_check,1));
			confirm.order.useNvshenbi = "1";
		} else {
			confirm.order.nvshenbiPayIcon.setImageBitmap(BitmapUtils.readBitmap(confirm.order.currentActivity,
			R.drawable.nvshenbi_nocheck,1));
			confirm.order.useNvshenbi = "2";
		}
		// Runs after the flag is flipped, so the request carries the new value. Its arguments are
		// the endpoint, the order id and that flag, so turning coins on sends "1".
		confirm.order.new MoneyTask().execute(new String[]{"https://api.shop.example/v1.0.1/front/"+"order/money-list.php",confirm.order.orderId,confirm.order.useNvshenbi});
	}
}
