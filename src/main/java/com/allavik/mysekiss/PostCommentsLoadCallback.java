/*
 * Parses a page of replies for PostDetailActivity. Each entry of the "reply" array becomes a
 * PostComment appended to activity.comments, and a fresh CommentAdapter is then built and set on
 * the list. An empty array shows "no more data" unless loadMode is "0", and the scroll view's
 * refresh ends on every outcome.
 */
package com.allavik.mysekiss;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.allavik.b.PostComment;
import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ToastUtils;
import com.allavik.utils.ViewUtils;

class PostCommentsLoadCallback implements ResponseCallback {

    /**
     * A loadMode of "0" suppresses the empty-page toast; any other value shows it.
     */
    PostCommentsLoadCallback(final PostDetailActivity activity, final String loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onResponse(final String response, final int statusCode) {
        if (response == null)
            ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.no_internet));
        else {
            try {

                final JSONObject object = new JSONObject(response);
                // getJSONArray throws when "reply" is missing or is not an array, and the catch
                // then skips the page without touching comments.
                final JSONArray array = object.getJSONArray("reply");
                if (array.length() != 0) {
                    Log.e(PostDetailActivity.TAG, "评论列表" + response);
                    for (int i = 0; i < array.length(); i++) {
                        final PostComment item = new PostComment();
                        // Each key is copied only when present, so an absent key leaves that
                        // PostComment field at its default.
                        final JSONObject reply = (JSONObject)array.opt(i);
                        if (reply.has("uid")) {
                            item.setUid(reply.getString("uid"));
                        }
                        if (reply.has("id")) {
                            item.setId(reply.getString("id"));
                        }
                        if (reply.has("photo")) {
                            item.setPhoto(reply.getString("photo"));
                        }
                        if (reply.has("creat_time")) {
                            // creat_time is read as a number here, while PostDetailLoadCallback
                            // keeps the post's creat_time as a string.
                            item.setCreatTime(reply.getLong("creat_time"));
                        }
                        if (reply.has("uname")) {
                            item.setUname(reply.getString("uname"));
                        }
                        if (reply.has("content")) {
                            item.setContent(reply.getString("content"));
                        }
                        if (reply.has("type")) {
                            item.setType(reply.getInt("type"));
                        }
                        if (reply.has("rep_uname")) {
                            item.setRepUname(reply.getString("rep_uname"));
                        }

                        // Entries are appended after earlier pages, so pull-up loading with offset
                        // comments.size() continues the list.
                        activity.comments.add(item);
                    }

                    if (activity.comments.size() == 0) {
                        activity.commentCountText.setVisibility(View.GONE);
                    } else {
                        activity.commentCountText
                                .setVisibility(View.VISIBLE);
                    }
                    // A new adapter is set for every non-empty page rather than notifying the old
                    // one.
                    activity.commentAdapter = activity.new CommentAdapter();
                    activity.commentList.setAdapter(activity.commentAdapter);
                    activity.commentAdapter.notifyDataSetChanged();
                } else {
                    if (!loadMode.equals("0")) {
                        ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.nomore_data));
                    }
                }

            } catch (JSONException e) {
                // A JSON error part-way through keeps the replies already appended but skips
                // building the adapter for this page.
                e.printStackTrace();
            }
        }
        // Runs on every outcome, so the scroll view's onRefreshComplete() and last-updated label
        // are always reached.
        activity.detailScroll.onRefreshComplete();
        ViewUtils.setRefreshLastUpdated(activity.detailScroll);
    }

    private final String loadMode;
    final PostDetailActivity activity;
}
