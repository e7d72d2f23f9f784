/*
 * A lazily created singleton that reads the device's images from the MediaStore and groups them
 * into albums by bucket id. init must be called with a Context before the first getImageFolders,
 * because loading queries through the stored ContentResolver. getImageFolders loads once and then
 * serves the cached map unless refresh is set. loadFolders first maps each image id to its
 * thumbnail path, then walks every image row, creating an ImageFolder the first time a bucket id
 * appears and appending an ImageItem with its path and thumbnail.
 */
package com.allavik.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the albums of the media store: every bucket with its images and their thumbnails.
 */
public class ImageFetcher {
	private static ImageFetcher instance;
	/**
	 * Only the first init sets this; later calls with another Context keep the first resolver.
	 */
	private ContentResolver resolver;
	/**
	 * Keyed by bucket id; insertion order keeps albums in the order their first image came from
	 * the cursor.
	 */
	private LinkedHashMap<String, ImageFolder> folders = new LinkedHashMap<String, ImageFolder>();
	private boolean loaded = false;

	private ImageFetcher() {
	}

	public static ImageFetcher getInstance() {
		if (instance == null) {
			instance = new ImageFetcher();
		}
		return instance;
	}

	public void init(Context context) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/** The albums, read again from the media store when refresh is set or not read yet. */
	public List<ImageFolder> getImageFolders(boolean refresh) {
		if (refresh || !loaded) {
			loadFolders();
		}
		// A fresh list, so adding or removing entries in it doesn't touch the cache, though the
		// ImageFolder objects themselves are shared.
		return new ArrayList<ImageFolder>(folders.values());
	}

	private HashMap<String, String> loadThumbnails() {
		HashMap<String, String> thumbs = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Keyed by the image id as a string, matching the Media._ID string read in
				// loadFolders; a later thumbnail row for the same image replaces the earlier one.
				thumbs.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		return thumbs;
	}

	private void loadFolders() {
		// Cleared first so that a refresh doesn't append a second copy of every image to albums
		// that already exist.
		folders.clear();
		HashMap<String, String> thumbs = loadThumbnails();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucketId = cursor.getString(1);
				ImageFolder folder = folders.get(bucketId);
				if (folder == null) {
					folder = new ImageFolder();
					folder.bucketName = cursor.getString(2);
					folder.imageList = new ArrayList<ImageItem>();
					folders.put(bucketId, folder);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(3);
				// Stays null when the image has no thumbnail row.
				item.thumbnailPath = thumbs.get(item.imageId);
				folder.imageList.add(item);
				folder.count++;
			}
			cursor.close();
		}
		// Set even when the query returned null, so a media store that can't be read yields no
		// albums until a refresh.
		loaded = true;
	}
}
