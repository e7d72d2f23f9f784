/*
 * Opens the return selection screen for the owner's current order id under request code 0, so the
 * apply screen receives its result.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class OpenSelectReturnListener implements View.OnClickListener {

	final ApplyforActivity owner;

	OpenSelectReturnListener(ApplyforActivity owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent(owner.currentActivity, SelectReturnActivity.class);
		intent.putExtra("order_Id", owner.orderId);
		owner.startActivityForResult(intent, 0);
	}

}
