/*
 * Handles the result of sending a comment from PostDetailActivity. A null body means no network,
 * and 40002 shows the "quick" message. On 200 it resets the input and reply state, flags
 * CommunityActivity to reload and fetches comments after those already shown; every other status
 * shows the error string.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ToastUtils;

class PostCommentSubmitCallback implements ResponseCallback {

    PostCommentSubmitCallback(final PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response, final int statusCode) {
        if (response == null)
            ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.no_internet));
        else {
            Log.e(PostDetailActivity.TAG, response);
            if (statusCode == 40002) {
                ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.quick));
            } else if (statusCode == 200) {
                CommunityActivity.reloadOnRestart = true;
                activity.commentInput.setHint("");
                activity.commentInput.setText("");
                // Clearing pendingText makes the next send a plain comment rather than a reply.
                activity.pendingText = "";
                // The offset is the current comment count, so with 20 comments shown this asks for
                // up to 15 starting at "20".
                activity.loadComments(activity.threadId,
                        Integer.toString(activity.comments
                                .size()), "15");
                ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.commentsucc));
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.commenterror));
            }
        }
    }

    final PostDetailActivity activity;

}
