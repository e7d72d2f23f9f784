/*
 * Asks the user to confirm turning coin payment on or off for an EditOrder. The question follows
 * order.useNvshenbi, and only the positive button, handled by CoinToggleListener, changes
 * anything.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.jalvavel.our_view.AlertDialogBuilder2;

class CoinToggleConfirmListener implements View.OnClickListener {
	final EditOrder order;
	
	CoinToggleConfirmListener(EditOrder order){
		this.order = order;
	}

	public void onClick(View v) {
		// "2" means the coins are currently not used, "1" that they are
		String msg = order.useNvshenbi.equals("2") ? "是否使用女神币？" : "是否取消使用女神币？"; 
		AlertDialogBuilder2 mDialog = new AlertDialogBuilder2(order.currentActivity);
		// The negative button is given no listener, so only the positive choice runs any code of
		// this package.
		mDialog.builder().setTitle("提示").setMsg(msg)
				.setPositiveButton("是", new CoinToggleListener(this))
				.setNegativeButton("否", null).setCancelable(false)
				.show();
	}
}
