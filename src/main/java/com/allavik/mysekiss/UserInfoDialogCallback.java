package com.allavik.mysekiss;

import com.jalvavel.our_view.ActionSheetDialog.DialogItemListener;

class UserInfoDialogCallback implements DialogItemListener {

	final User_info owner;

	UserInfoDialogCallback(User_info obj) {
		owner = obj;
	}

	@Override
	public void onItemSelected(int index) {
		owner.takePhoto();
	}

}
