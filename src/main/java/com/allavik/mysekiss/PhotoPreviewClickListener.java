/*
 * Opens CommBigPhotoActivity for one post's image. The position extra is fixed at 0, and the image
 * extra is the post's author value, which CommunityListCallback fills from the JSON photo key.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.b.PostItem;
import com.allavik.photo.CommBigPhotoActivity;

class PhotoPreviewClickListener implements View.OnClickListener {
	final CommunityActivity.CommunityListAdapter adapter;
	private final PostItem post;

	PhotoPreviewClickListener(CommunityActivity.CommunityListAdapter adapter, PostItem post) {
		this.adapter = adapter;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, CommBigPhotoActivity.class);
		intent.putExtra("position", 0);
		intent.putExtra("image", post.getAuthor());
		adapter.activity.startActivity(intent);
	}
}
