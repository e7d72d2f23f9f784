/*
 * Handles a page of the user's posts for MyPost. On status 200 it parses the posts, appends them
 * and grows ImageSelection.likeStates to match; a null body shows a network toast, and 7001 or any
 * other code leaves the list unchanged.
 */
package com.allavik.mysekiss;

import android.util.Log;

import java.util.List;

import com.allavik.b.PostItem;
import com.allavik.loginact.ResponseCallback;
import com.allavik.photo.ImageSelection;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;
import com.allavik.utils.ViewUtils;

class MyPostLoadCallback implements ResponseCallback {

    MyPostLoadCallback(final MyPost activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response, final int statusCode) {
        if (response == null)
            ToastUtils.showToast(activity.getApplicationContext(), "网络异常，请检查网络设置");
        else {
            Log.e("MyPost", response);
            if (statusCode != 7001) {
                if (statusCode == 200) {
                    final List<PostItem> posts = ResponseParser.parseThreadPosts(response);
                    // A null or empty parse shows the "no more data" toast and leaves likeStates
                    // as it is.
                    if ((posts == null) || (posts.size() == 0))
                        ToastUtils.showToast(activity.getApplicationContext(), "没有更多数据了");
                    else {
                        // An empty list means a first page or a pull-down that just cleared posts,
                        // so the old like flags are cleared too.
                        if (activity.posts.isEmpty())
                            ImageSelection.likeStates.clear();
                        activity.posts.addAll(posts);
                        // One false per new post keeps likeStates index-aligned with posts: 5 held
                        // plus 5 new gives 10 entries.
                        for (int i = 0; i < posts.size(); i++)
                            ImageSelection.likeStates.add(false);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Runs on every outcome, so the refresh label and onRefreshComplete() are always reached.
        ViewUtils.setRefreshLastUpdated(activity.listView);
        activity.listView.onRefreshComplete();
    }

    final MyPost activity;
}
