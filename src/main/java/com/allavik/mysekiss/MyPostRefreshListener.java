/*
 * Drives MyPost's pull-to-refresh: pulling down reloads the first five posts from scratch, and
 * pulling up fetches five more after those already held.
 */
package com.allavik.mysekiss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyPostRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    MyPostRefreshListener(final MyPost activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Clearing first makes MyPostLoadCallback reset likeStates when the new page arrives.
        if (activity.posts.size() > 0) {
            activity.posts.clear();
        }
        activity.loadThreads(0, 5);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The held count is the offset, so 10 posts gives loadThreads(10, 5).
        activity.loadThreads(activity.posts.size(), 5);
    }

    final MyPost activity;
}
