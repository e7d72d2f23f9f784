/*
 * Pull-to-refresh for PostDetailActivity's scroll view: pulling down does nothing, and pulling up
 * loads up to 15 more comments starting at the count already held.
 */
package com.allavik.mysekiss;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PostDetailScrollListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    PostDetailScrollListener(final PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        // With 30 comments loaded, this passes offset "30" and count "15".
        activity.loadComments(activity.threadId,
                Integer.toString(activity.comments.size()), "15");
    }

    final PostDetailActivity activity;

}
