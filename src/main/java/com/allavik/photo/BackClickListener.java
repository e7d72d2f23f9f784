package com.allavik.photo;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.Choose_photo;

/**
 * Back from an album's grid returns to the album list; the ticks are kept.
 */
class BackClickListener implements View.OnClickListener {
	final ImageGridActivity activity;

	BackClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, Choose_photo.class));
		activity.finish();
	}
}
