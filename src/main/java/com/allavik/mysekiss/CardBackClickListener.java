package com.allavik.mysekiss;

import android.view.View;

class CardBackClickListener implements View.OnClickListener {

	final User_card owner;

	CardBackClickListener(User_card obj) {
		owner = obj;
	}

	public void onClick(View v) {
		owner.finish();
	}

}
