/*
 * Selects home tab "t5" through a static call, then finishes the owning screen.
 */
package com.allavik.mysekiss;

import android.view.View;

class ReturnHomeClickListener implements View.OnClickListener {

	final User_chaxun owner;

	ReturnHomeClickListener(User_chaxun owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		HomepageActivity.selectTab("t5");
		owner.finish();
	}

}
