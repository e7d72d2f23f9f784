package com.allavik.photo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Message 0 from the grid adapter: the 6-photo limit is reached.
 */
class ImageGridHandler extends Handler {
	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "最多选择" + ImageGridAdapter.MAX_PHOTOS + "张图片", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
