/*
 * Sends the text typed under a post. Blank input only shows a toast; otherwise the trimmed text
 * goes to releaseComment as a plain comment or a reply, chosen by pendingText, and the soft
 * keyboard is hidden.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.allavik.utils.ToastUtils;

class PostCommentSubmitListener implements View.OnClickListener {

    PostCommentSubmitListener(final PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Because the text is trimmed, whitespace-only input such as "   " counts as empty.
        if (activity.commentInput.getText().toString().trim().equals("")) {
            ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.commentnull));
        } else {
            // An empty pendingText or "10" sends with "0" and type "1"; otherwise it sends userId
            // with "2". The post is the one asked for (threadId), loaded or not.
            if (activity.pendingText.equals("") || activity.pendingText.equals("10")) {
                activity.releaseComment(activity.threadId, "0", activity.commentInput.getText().toString().trim(), "1");
            } else {
                // CommentReplyClickListener set userId together with pendingText when a comment
                // row was tapped.
                activity.releaseComment(activity.threadId, activity.userId, activity.commentInput.getText().toString().trim(), "2");
            }
            // 隐藏键盘
            final InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The clicked button's window token identifies the window whose keyboard is hidden;
            // this runs only after a send.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    final PostDetailActivity activity;

}
