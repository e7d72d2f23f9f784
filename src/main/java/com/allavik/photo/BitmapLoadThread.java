package com.allavik.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Decodes one image for BitmapCache off the main thread: the thumbnail file when one was given,
 * else (or when that fails) the source file scaled down. The result is cached under path and
 * handed back on the cache's handler.
 */
class BitmapLoadThread extends Thread {
	private final BitmapCache cache;
	private final boolean isCache;
	private final String pathCache, url, path;
	private final BitmapCache.LoadCallback callback;
	private final ImageView image;
	private final TextView textView;

	BitmapLoadThread(BitmapCache cache, boolean isCache, String pathCache, String url, String path,
			BitmapCache.LoadCallback callback, ImageView image, TextView textView) {
		this.cache = cache;
		this.isCache = isCache;
		this.pathCache = pathCache;
		this.url = url;
		this.path = path;
		this.callback = callback;
		this.image = image;
		this.textView = textView;
	}

	@Override
	public void run() {
		Bitmap bmp = null;
		try {
			if (isCache) {
				bmp = BitmapFactory.decodeFile(pathCache);
			}
			if (bmp == null && !TextUtils.isEmpty(url)) {
				bmp = cache.decodeSampledBitmap(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bmp == null) {
			return;
		}
		cache.putBitmap(path, bmp);
		final Bitmap result = bmp;
		cache.handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onLoaded(image, textView, result, url);
				} else {
					image.setImageBitmap(result);
				}
			}
		});
	}
}
