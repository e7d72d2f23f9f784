/*
 * Starts the activity's set-default task for one row's address. It sends the endpoint, the stored
 * uid and the address id, in that order.
 */
package com.allavik.mysekiss;

import android.view.View;

class PretermitAddressListener implements View.OnClickListener {

	private final int position;
	final User_adress.AddressAdapter owner;

	PretermitAddressListener(User_adress.AddressAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		// A missing uid preference is sent as an empty string.
		owner.activity.new SetDefaultAddressTask().execute(new String[] { "https://api.mallapp.example/v1.0.1/front/" + "address/pretermit.php",
				owner.activity.prefs.getString("uid", ""), owner.activity.addresses.get(position).getId() });
	}

}
