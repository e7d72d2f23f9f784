package com.allavik.mysekiss;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.allavik.b.ItemInfo;
import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ToastUtils;
import com.allavik.utils.ViewUtils;

/**
 * Appends one page from the "reply" array. A loadMode of "0" suppresses the no-more-data toast
 * when the page is empty.
 */
class PostCommentsLoadCallback implements ResponseCallback {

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
                // A missing "reply" key throws and skips to the catch, but the scroll view is
                // still reset below.
                final JSONArray array = object.getJSONArray("reply");
                if (array.length() != 0) {
                    Log.e(PostDetailActivity.TAG, "评论列表" + response);
                    for (int i = 0; i < array.length(); i++) {
                        final ItemInfo item = new ItemInfo();
                        final JSONObject reply = (JSONObject)array.opt(i);
                        // Fields map onto generic setters: uid→title, id→summary,
                        // uname→description, content→owner, type→count, rep_uname→link. Readers
                        // must use the matching getters.
                        if (reply.has("uid")) {
                            item.setTitle(reply.getString("uid"));
                        }
                        if (reply.has("id")) {
                            item.setSummary(reply.getString("id"));
                        }
                        if (reply.has("photo")) {
                            item.setImageUrl(reply.getString("photo"));
                        }
                        if (reply.has("creat_time")) {
                            // Kept raw in seconds here, unlike the detail header, which multiplies
                            // by 1000.
                            item.setUpdateTime(reply.getLong("creat_time"));
                        }
                        if (reply.has("uname")) {
                            item.setDescription(reply.getString("uname"));
                        }
                        if (reply.has("content")) {
                            item.setOwner(reply.getString("content"));
                        }
                        if (reply.has("type")) {
                            item.setCount(reply.getInt("type"));
                        }
                        if (reply.has("rep_uname")) {
                            item.setLink(reply.getString("rep_uname"));
                        }

                        activity.comments.add(item);
                    }

                    if (activity.comments.size() == 0) {
                        activity.commentCountText.setVisibility(View.GONE);
                    } else {
                        activity.commentCountText
                                .setVisibility(View.VISIBLE);
                    }
                    activity.commentAdapter = activity.new CommentAdapter();
                    activity.commentList.setAdapter(activity.commentAdapter);
                    activity.commentAdapter.notifyDataSetChanged();
                } else {
                    if (!loadMode.equals("0")) {
                        ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.nomore_data));
                    }
                }

            } catch (JSONException e) {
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
