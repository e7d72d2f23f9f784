/*
 * Closes the album list activity when clicked, with no result passed back and the selection left
 * unchanged.
 */
package com.allavik.photo;

import android.view.View;

/**
 * Cancel closes the album list.
 */
class FolderCancelListener implements View.OnClickListener {
	final Choose_photo activity;

	FolderCancelListener(Choose_photo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
