/*
 * A memory cache of bitmaps keyed by URL, with its size counted in bytes: a 64 MB heap limit gives
 * an 8 MB budget, and the least recently used bitmaps are evicted once it is exceeded.
 */
package com.allavik.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，按字节数限制为可用内存的1/8
 */
public class BitmapLruCache {
	private final LruCache<String, Bitmap> cache;

	public BitmapLruCache() {
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Row bytes times height is the pixel memory; a 100×100 ARGB_8888 bitmap counts
				// 400 × 100 = 40,000 bytes.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public Bitmap get(String url) {
		return cache.get(url);
	}

	public void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			cache.put(url, bitmap);
		}
	}

	public void clear() {
		cache.evictAll();
	}
}
