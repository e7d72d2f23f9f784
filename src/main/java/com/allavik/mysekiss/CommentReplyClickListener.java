/*
 * Fills PostDetailActivity's reply state from a tapped comment row: it stores the comment's uid in
 * pendingText and its id in userId, sets the input hint and makes the input focusable.
 * PostCommentSubmitListener later reads these two fields to choose between a plain comment and a
 * reply.
 */
package com.allavik.mysekiss;

import android.view.View;

/** 评论"回复"点击事件的listener: 1. 填写"回复XXX"
 * 2. 让focus到评论输入框 */
class CommentReplyClickListener implements View.OnClickListener {

    CommentReplyClickListener(final PostDetailActivity.CommentAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.activity.pendingText = adapter.activity.comments.get(position).getUid();
        adapter.activity.userId = adapter.activity.comments.get(position).getId();
        // A uid of "10" gets the plain "输入评论" hint instead of one naming the commenter.
        if (!adapter.activity.pendingText.equals("10")) {
            adapter.activity.commentInput.setHint("回复" + adapter.activity.comments.get(position).getUname());
        } else {
            adapter.activity.commentInput.setHint("输入评论");
        }
        adapter.activity.commentInput.setFocusable(true);
        adapter.activity.commentInput.setFocusableInTouchMode(true);
    }

    final PostDetailActivity.CommentAdapter adapter;
    private final int position;

}
