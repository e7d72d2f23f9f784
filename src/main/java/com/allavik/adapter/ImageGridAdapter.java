/*
 * Shows a post's photos as fixed-height cells, each an ImageView built in code, and opens the
 * big-photo screen on tap. The cells come from the paths array while the tap passes imageCsv, so
 * the passed position lines up only when both list the same photos in the same order.
 */
package com.allavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allavik.photo.CommBigPhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Photo cells of a post (paths relative to the image host). A tap on a photo opens the big photo
 * pager over all of the post's photos (imageCsv, the comma-separated paths) at that photo.
 */
public class ImageGridAdapter extends BaseAdapter {
	private String[] paths;
	private String imageCsv;
	private Context context;

	public ImageGridAdapter(String[] paths, String imageCsv, Context context) {
		this.paths = paths;
		this.imageCsv = imageCsv;
		this.context = context;
	}

	@Override
	public int getCount() {
		return paths == null ? 0 : paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// 90dp in pixels, for example 270px at density 3.0, while the width fills the grid
			// column. AbsListView params are used because the cell is a direct child of the grid.
			int size = (int) (90 * context.getResources().getDisplayMetrics().density);
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage("https://img.shop.example" + paths[position], image);
		// A new listener is set on every bind, replacing the one on a recycled view, so a tap
		// always uses the position of this call.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommBigPhotoActivity.class);
				intent.putExtra(CommBigPhotoActivity.EXTRA_IMAGE, imageCsv);
				intent.putExtra(CommBigPhotoActivity.EXTRA_POSITION, position);
				context.startActivity(intent);
			}
		});
		return image;
	}
}
