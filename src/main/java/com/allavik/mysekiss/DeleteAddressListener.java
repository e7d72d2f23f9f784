/*
 * Deletes one address row by starting the activity's delete task with the delete endpoint and the
 * id of the address at this row's position.
 */
package com.allavik.mysekiss;

import android.view.View;

class DeleteAddressListener implements View.OnClickListener {

	private final int position;
	final User_adress.AddressAdapter owner;

	DeleteAddressListener(User_adress.AddressAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when the row is bound, so it must still index the activity's
		// address list at click time.
		owner.activity.new DeleteAddressTask().execute(new String[] { "https://api.mallapp.example/v1.0.1/front/" + "address/del.php",
				owner.activity.addresses.get(position).getId() });
	}

}
