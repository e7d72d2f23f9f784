/*
 * Binds a list of ImageFolder albums to list cells, one per album, reusing inflated cells through
 * a FolderViewHolder kept as the view's tag. Each cell shows the album name, the count with a "张"
 * suffix, and a cover loaded through a BitmapCache from the first image's thumbnail and image
 * paths. TaggedImageCallback sets the bitmap only if the ImageView's tag still equals that image
 * path, so a recycled cell doesn't show a cover that was loaded for an earlier album.
 */
package com.allavik.photo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavik.mysekiss.R;

import java.util.List;

/**
 * Album cells of the chooser: cover (the first image), album name and image count.
 */
public class FolderAdapter extends BaseAdapter {
	private Activity activity;
	private List<ImageFolder> folders;
	/**
	 * One cache per adapter, used by every cell's cover load.
	 */
	private BitmapCache cache = new BitmapCache();

	public FolderAdapter(Activity activity, List<ImageFolder> folders) {
		this.activity = activity;
		this.folders = folders;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty album list instead of failing here.
		return folders == null ? 0 : folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class FolderViewHolder {
		ImageView cover;
		TextView name;
		TextView count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.photo_folder_item, parent, false);
			holder = new FolderViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.photo_folder_cover);
			holder.name = (TextView) convertView.findViewById(R.id.photo_folder_name);
			holder.count = (TextView) convertView.findViewById(R.id.photo_folder_count);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		ImageFolder folder = folders.get(position);
		holder.name.setText(folder.bucketName);
		holder.count.setText(folder.count + "张");
		if (folder.imageList != null && folder.imageList.size() > 0) {
			ImageItem cover = folder.imageList.get(0);
			// The tag is set before the load starts because the callback compares the path it gets
			// back with this tag to decide whether the cell still belongs to this album.
			holder.cover.setTag(cover.imagePath);
			cache.loadImage(holder.cover, null, cover.thumbnailPath, cover.imagePath, new TaggedImageCallback());
		} else {
			// An empty album clears the cover so a recycled cell doesn't keep another album's
			// picture.
			holder.cover.setImageBitmap(null);
		}
		return convertView;
	}
}
