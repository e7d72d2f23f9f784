/*
 * Opens the address form in add mode; request code 0 lets the address list activity react when the
 * form returns.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class OpenAddAddressListener implements View.OnClickListener {

	final User_adress owner;

	OpenAddAddressListener(User_adress owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.currentActivity, AddAddressActivity.class);
		intent.putExtra("type", "AddAddressActivity");
		owner.startActivityForResult(intent, 0);
	}

}
