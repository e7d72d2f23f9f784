package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.photo.CommBigPhotoActivity;

/** 打开评论(大)图 */
class CommentPhotoOpenListener implements View.OnClickListener {

    CommentPhotoOpenListener(final PostDetailActivity.CommentAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The row position indexes activity.comments at click time for the photo path, the
        // viewer's only page.
        final Intent intent = new Intent(adapter.activity, CommBigPhotoActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("image", adapter.activity.comments.get(position).getPhoto());
        adapter.activity.startActivity(intent);
    }

    final PostDetailActivity.CommentAdapter adapter;
    private final int position;

}
