package com.allavik.photo;

import android.view.View;

/**
 * "取消": drops the ticks and closes the grid.
 */
class CancelTextClickListener implements View.OnClickListener {
	final ImageGridActivity activity;

	CancelTextClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageSelection.selectedItems.clear();
		activity.finish();
	}
}
