package com.allavik.photo;

/**
 * Keeps the confirm button's count in step with the selection.
 */
class ImageSelectedListener implements ImageGridAdapter.OnImageSelectedListener {
	final ImageGridActivity activity;

	ImageSelectedListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageSelected(int count) {
		activity.confirmButton.setText("完成(" + count + ")");
	}
}
