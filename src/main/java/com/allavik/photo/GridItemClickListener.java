package com.allavik.photo;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an image ticks or unticks it.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	GridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.toggle(position);
	}
}
