/*
 * Opens the web address captured at construction in whichever app handles ACTION_VIEW.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {

	private final String url;
	final User_info owner;

	OpenUrlClickListener(User_info owner, String website) {
		this.owner = owner;
		url = website;
	}

	public void onClick(View v) {
		// A null or empty address makes the click do nothing, so no intent without data is fired.
		if (url != null && !url.equals("")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			owner.startActivity(intent);
		}
	}

}
