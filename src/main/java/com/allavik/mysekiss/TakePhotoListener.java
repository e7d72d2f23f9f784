/*
 * On any dialog item, whatever the index, this calls owner.takePhoto().
 */
package com.allavik.mysekiss;

import com.jalvavel.our_view.ActionSheetDialog.DialogItemListener;

class TakePhotoListener implements DialogItemListener {

	final User_info owner;

	TakePhotoListener(User_info owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int index) {
		owner.takePhoto();
	}

}
