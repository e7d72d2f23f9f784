/*
 * Opens PostDetailActivity for the post this listener was built with. Its content value, which
 * CommunityListCallback fills from the JSON cmid key, goes in the cmid extra.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.b.PostItem;

class PostDetailClickListener implements View.OnClickListener {
	final CommunityActivity.CommunityListAdapter adapter;
	private final PostItem post;

	PostDetailClickListener(CommunityActivity.CommunityListAdapter adapter, PostItem post) {
		this.adapter = adapter;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, PostDetailActivity.class);
		intent.putExtra("cmid", post.getContent());
		adapter.activity.startActivity(intent);
	}
}
