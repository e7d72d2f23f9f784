package com.allavik.mysekiss;

import android.content.Intent;

import com.jalvavel.our_view.ActionSheetDialog.DialogItemListener;

/**
 * "从相册获取": picks an image from the gallery; User_info crops it on return (request 0).
 */
class PickFromAlbumListener implements DialogItemListener {

	final User_info owner;

	PickFromAlbumListener(User_info owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int index) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		owner.startActivityForResult(intent, 0);
	}

}
