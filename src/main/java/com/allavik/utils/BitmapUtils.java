/*
 * Decodes resource bitmaps with a sample size and scales bitmaps down proportionally so both sides
 * fit within a bound. The 1000 and 200 pixel variants pass their bound to scaleToMax.
 */
package com.allavik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * 图片的读取与缩放
 */
public class BitmapUtils {

	/**
	 * 按采样率读取资源图片
	 */
	public static Bitmap decodeResourceBitmap(Context context, int resId, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 decodes every second pixel in each direction, a quarter of the
		// pixels; values below 1 act as 1.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static Bitmap readBitmap(Context context, int resId, int sampleSize) {
		return decodeResourceBitmap(context, resId, sampleSize);
	}

	public static BitmapDrawable decodeResourceDrawable(Context context, int resId, int sampleSize) {
		return new BitmapDrawable(context.getResources(), decodeResourceBitmap(context, resId, sampleSize));
	}

	/**
	 * 等比缩放，使宽和高都不超过max
	 */
	public static Bitmap scaleToMax(Bitmap bitmap, int max) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// When the bitmap already fits, the same Bitmap object is returned rather than a new one.
		if (width <= max && height <= max) {
			return bitmap;
		}
		// The smaller ratio makes both sides fit: 3000×1500 with max 1000 gives min(0.333, 0.667)
		// = 0.333, so the result is 1000×500.
		float scale = Math.min((float) max / width, (float) max / height);
		// Each side is at least 1 pixel, because a very thin image could otherwise round a side to
		// 0.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}

	public static Bitmap scaleToMax1000(Bitmap bitmap) {
		return scaleToMax(bitmap, 1000);
	}

	/**
	 * 缩略图：宽和高都不超过200
	 */
	public static Bitmap compressThumbnail(Bitmap bitmap) {
		return scaleToMax(bitmap, 200);
	}
}
