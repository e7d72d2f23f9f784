/*
 * Passes each click straight to User_info's checkUpdate(); the listener keeps no state of its own.
 */
package com.allavik.mysekiss;

import android.view.View;

class CheckUpdateClickListener implements View.OnClickListener {

	final User_info owner;

	CheckUpdateClickListener(User_info owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.checkUpdate();
	}

}
