/*
 * Opens PostDetailActivity for a tapped community row and passes that post's content value, which
 * CommunityListCallback fills from the JSON cmid key, as the cmid extra.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CommunityItemClickListener implements AdapterView.OnItemClickListener {
	final CommunityActivity activity;

	CommunityItemClickListener(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, PostDetailActivity.class);
		// Row positions run one ahead of posts indices here, so tapping position 3 reads
		// posts.get(2).
		intent.putExtra("cmid", activity.posts.get(position - 1).getContent());
		activity.startActivity(intent);
	}
}
