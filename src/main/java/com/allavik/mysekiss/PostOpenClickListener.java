/*
 * Opens PostDetailActivity with the cmid extra taken from posts at the index captured when the
 * listener was built, so it reads whichever post holds that index at click time.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class PostOpenClickListener implements View.OnClickListener {
	final CommunityActivity.CommunityListAdapter adapter;
	private final int position;

	PostOpenClickListener(CommunityActivity.CommunityListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, PostDetailActivity.class);
		intent.putExtra("cmid",
				adapter.activity.posts.get(position).getContent());
		adapter.activity.startActivity(intent);
	}
}
