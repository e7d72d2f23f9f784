package com.allavik.photo;

import android.view.View;

/**
 * A tap on the enlarged photo closes the preview.
 */
class PhotoClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
