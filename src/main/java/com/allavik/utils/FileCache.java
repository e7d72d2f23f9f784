/*
 * Picks a cache directory once, on external storage when it is mounted and otherwise the app's
 * cache directory, and creates it if needed; getCacheFile names files there by the URL's decimal
 * hashCode, and clearCache empties the directory.
 */
package com.allavik.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {

	private File cacheDir;
	
	public FileCache(Context context) {
		// 找一个用于缓存文件的目录
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), "LazyList");
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getCacheFile(String url) {
		// 以URL的hashCode作为缓存文件名
		String filename = String.valueOf(url.hashCode());
		// Only builds the File object; nothing is created or written on disk here.
		File file = new File(cacheDir, filename);
		return (file);
	}

	public void clearCache() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
