/*
 * On an album tap, starts ImageGridActivity with that album's image list as a Serializable extra
 * under EXTRA_IMAGE_LIST, then finishes the album list, so pressing back in the grid doesn't
 * return to it.
 */
package com.allavik.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the tapped album's images in the grid and closes the album list.
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final Choose_photo activity;

	FolderItemClickListener(Choose_photo activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent grid = new Intent(activity, ImageGridActivity.class);
		grid.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, (Serializable) activity.folders.get(position).imageList);
		activity.startActivity(grid);
		activity.finish();
	}
}
