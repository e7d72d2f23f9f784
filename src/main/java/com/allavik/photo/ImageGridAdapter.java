/*
 * A grid adapter for one album's images that keeps each ImageItem's isSelected in step with the
 * shared ImageSelection.selectedItems list. The constructor marks items that are already ticked,
 * matching them by imagePath, not by object identity. toggle adds or removes the tapped item and
 * refuses once confirmed paths plus ticked items reach MAX_PHOTOS, sending message 0 to the
 * handler instead. After each change the listener gets the new tick count and the grid redraws,
 * with getView showing the tick mark from isSelected.
 */
package com.allavik.photo;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavik.mysekiss.R;

import java.util.List;

/**
 * Image cells of one album. A tap ticks or unticks the image in ImageSelection.selectedItems;
 * past 6 photos in all the handler gets message 0 instead.
 */
public class ImageGridAdapter extends BaseAdapter {
	public static final int MAX_PHOTOS = 6;

	public interface OnImageSelectedListener {
		void onImageSelected(int count);
	}

	private Activity activity;
	private List<ImageItem> items;
	private Handler handler;
	private OnImageSelectedListener selectedListener;
	private BitmapCache cache = new BitmapCache();

	public ImageGridAdapter(Activity activity, List<ImageItem> items, Handler handler) {
		this.activity = activity;
		this.items = items;
		this.handler = handler;
		if (items != null) {
			for (ImageItem item : items) {
				item.isSelected = indexOfSelected(item) != -1;
			}
		}
	}

	public void setOnImageSelectedListener(OnImageSelectedListener listener) {
		selectedListener = listener;
	}

	/**
	 * Linear search by imagePath; returns the position in selectedItems, or -1 when the image
	 * isn't ticked.
	 */
	private static int indexOfSelected(ImageItem item) {
		for (int i = 0; i < ImageSelection.selectedItems.size(); i++) {
			if (ImageSelection.selectedItems.get(i).imagePath.equals(item.imagePath)) {
				return i;
			}
		}
		return -1;
	}

	/** Ticks or unticks the image at position. */
	public void toggle(int position) {
		ImageItem item = items.get(position);
		int index = indexOfSelected(item);
		if (index != -1) {
			ImageSelection.selectedItems.remove(index);
			item.isSelected = false;
		} else if (ImageSelection.paths.size() + ImageSelection.selectedItems.size() < MAX_PHOTOS) {
			ImageSelection.selectedItems.add(item);
			item.isSelected = true;
		} else {
			// The early return skips the listener and the redraw, since nothing changed.
			handler.sendEmptyMessage(0);
			return;
		}
		if (selectedListener != null) {
			selectedListener.onImageSelected(ImageSelection.selectedItems.size());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class GridViewHolder {
		ImageView image;
		TextView selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.photo_grid_item, parent, false);
			holder = new GridViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.photo_grid_image);
			holder.selected = (TextView) convertView.findViewById(R.id.photo_grid_selected);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		ImageItem item = items.get(position);
		// The tag lets TaggedImageCallback drop a bitmap that finishes loading after this cell was
		// recycled for another image.
		holder.image.setTag(item.imagePath);
		cache.loadImage(holder.image, null, item.thumbnailPath, item.imagePath, new TaggedImageCallback());
		holder.selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
