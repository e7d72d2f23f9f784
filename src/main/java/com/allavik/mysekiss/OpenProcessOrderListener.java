/*
 * Starts the process-order screen on click from the owner's application context, with no extras
 * and no result expected.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class OpenProcessOrderListener implements View.OnClickListener {

	final User_Kefu owner;

	OpenProcessOrderListener(User_Kefu owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent(owner.getApplicationContext(), ProcessOrderActivity.class);
		owner.startActivity(intent);
	}

}
