package com.allavik.photo;

import android.view.View;

/**
 * A tap on the big photo closes the viewer.
 */
class BigPhotoClickListener implements View.OnClickListener {
	final CommBigPhotoActivity activity;

	BigPhotoClickListener(CommBigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
