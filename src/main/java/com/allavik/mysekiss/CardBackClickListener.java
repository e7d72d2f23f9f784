/*
 * Back button for User_card: it closes the screen without setting a result.
 */
package com.allavik.mysekiss;

import android.view.View;

class CardBackClickListener implements View.OnClickListener {

	final User_card owner;

	CardBackClickListener(User_card owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.finish();
	}

}
