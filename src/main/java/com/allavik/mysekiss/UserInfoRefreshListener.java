package com.allavik.mysekiss;

import android.view.View;

class UserInfoRefreshListener implements View.OnClickListener {

	final User_info owner;

	UserInfoRefreshListener(User_info obj) {
		owner = obj;
	}

	public void onClick(View v) {
		owner.checkUpdate();
	}

}
