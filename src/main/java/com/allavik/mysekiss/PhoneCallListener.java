package com.allavik.mysekiss;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the service number shown on the page.
 */
class PhoneCallListener implements View.OnClickListener {

	final User_Kefu owner;

	PhoneCallListener(User_Kefu owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + owner.phoneText.getText().toString().trim()));
		owner.startActivity(intent);
	}

}
