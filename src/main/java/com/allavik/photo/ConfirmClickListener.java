package com.allavik.photo;

import android.view.View;

/**
 * "完成": the ticked images join ImageSelection.paths (at most 6 in all) and the grid closes, so
 * Posting processes them on restart.
 */
class ConfirmClickListener implements View.OnClickListener {
	final ImageGridActivity activity;

	ConfirmClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (ImageItem item : ImageSelection.selectedItems) {
			if (!ImageSelection.paths.contains(item.imagePath) && ImageSelection.paths.size() < ImageGridAdapter.MAX_PHOTOS) {
				ImageSelection.paths.add(item.imagePath);
			}
		}
		ImageSelection.selectedItems.clear();
		ImageSelection.pickerReturned = true;
		activity.finish();
	}
}
