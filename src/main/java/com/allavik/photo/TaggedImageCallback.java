package com.allavik.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a loaded bitmap only if the (recycled) view still shows the same image, told by its tag.
 */
class TaggedImageCallback implements BitmapCache.LoadCallback {
	@Override
	public void onLoaded(ImageView image, TextView textView, Bitmap bmp, Object... obj) {
		if (image != null && bmp != null && obj.length > 0 && obj[0] != null && obj[0].equals(image.getTag())) {
			image.setImageBitmap(bmp);
		}
	}
}
