package com.allavik.mysekiss;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {

	final User_card owner;

	FinishClickListener3(User_card obj) {
		owner = obj;
	}

	public void onClick(View v) {
		owner.finish();
	}

}
