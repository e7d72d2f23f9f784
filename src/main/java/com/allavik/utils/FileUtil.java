/*
 * Saves bitmaps as JPEG files on external storage and manages files under basePath. Both
 * saveBitmap methods go through writeJpeg, which creates missing parent directories and returns
 * the path, or null on an I/O error. The gallery variant also asks the media scanner to index the
 * new file. The other methods check, create or delete files relative to basePath, or clear
 * imageDir.
 */
package com.allavik.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * sd卡上的图片文件
 */
public class FileUtil {
	/** 本应用的目录 */
	public static String basePath = Environment.getExternalStorageDirectory().getPath() + "/formats/";
	/** 发帖图片等临时图片的目录 */
	public static String imageDir = basePath + "temp/";

	/**
	 * 存为imageDir下的name.jpg
	 */
	public static String saveBitmap(Bitmap bitmap, String name) {
		return writeJpeg(bitmap, new File(imageDir, name + ".jpg"));
	}

	/**
	 * 存为fileName；toGallery为true时存入相册目录并通知媒体库，否则存入imageDir
	 *
	 * @return 文件路径，失败时为null
	 */
	public static String saveBitmap(Bitmap bitmap, String fileName, Context context, boolean toGallery) {
		File dir = toGallery ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				: new File(imageDir);
		// fileName is used as given, so the caller supplies the extension, unlike the two-argument
		// saveBitmap, which appends .jpg.
		File file = new File(dir, fileName);
		String path = writeJpeg(bitmap, file);
		if (path != null && toGallery) {
			// Sent only after a successful write, so the scanner is never told about a file that
			// wasn't written.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
		return path;
	}

	public static String saveImage(Bitmap bitmap, String fileName, Context context, boolean toGallery) {
		return saveBitmap(bitmap, fileName, context, toGallery);
	}

	private static String writeJpeg(Bitmap bitmap, File file) {
		try {
			// The mkdirs result is ignored; if the directory still doesn't exist, the
			// FileOutputStream constructor throws and null is returned.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * basePath下的目录或文件是否存在
	 */
	public static boolean fileExists(String name) {
		// name is relative to basePath, which already ends in a slash.
		return new File(basePath + name).exists();
	}

	/**
	 * 在basePath下建目录
	 */
	public static File createDirectory(String name) throws IOException {
		File dir = new File(basePath + name);
		// An existing directory is returned as it is; a plain file of that name also counts as
		// existing.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir.getPath());
		}
		return dir;
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/**
	 * 清空临时图片目录
	 */
	public static void clearTempFiles() {
		// listFiles gives null when imageDir doesn't exist. Only direct entries are deleted, and a
		// subdirectory stays unless it is empty.
		File[] files = new File(imageDir).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
