/*
 * Opens PostDetailActivity for the tapped row and passes that post's content value as the cmid
 * extra. It reads posts at the raw position, unlike CommunityItemClickListener, which subtracts
 * one.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PostItemClickListener implements AdapterView.OnItemClickListener {
	final CommunityActivity.CommunityListAdapter adapter;

	PostItemClickListener(CommunityActivity.CommunityListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, PostDetailActivity.class);
		intent.putExtra("cmid", adapter.activity.posts
				.get(position).getContent());
		adapter.activity.startActivity(intent);
	}
}
