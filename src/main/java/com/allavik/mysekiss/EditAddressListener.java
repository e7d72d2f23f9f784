/*
 * Opens the address form in edit mode for one row's address, passing its id. Request code 0 routes
 * the form's result back to the address list activity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class EditAddressListener implements View.OnClickListener {

	private final int position;
	final User_adress.AddressAdapter owner;

	EditAddressListener(User_adress.AddressAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.activity.currentActivity, AddAddressActivity.class);
		// This "type" value selects edit mode; the add listener sends "AddAddressActivity"
		// instead.
		intent.putExtra("type", "EditAddressActivity");
		intent.putExtra("address_id", owner.activity.addresses.get(position).getId());
		owner.activity.startActivityForResult(intent, 0);
	}

}
