/*
 * Drives paging of the community list. Pull-down empties posts and reloads from "0". Pull-up asks
 * for the next window, starting at the current post count, and records that count in pageOffset.
 */
package com.allavik.mysekiss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommunityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CommunityActivity activity;

	CommunityRefreshListener(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
    	if(activity.posts.size() > 0 ) {
    		activity.posts.clear();
    	}
		// The end argument is "5" in both directions.
		activity.loadThreadList("0", "5", activity.threadId);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// With 10 posts this asks for start "10" and sets pageOffset to 10, which
		// CommunityListCallback uses to scroll to the first new row.
		activity.loadThreadList("" + activity.posts.size(), "5", activity.threadId);
		activity.pageOffset = activity.posts.size();
	}
}
