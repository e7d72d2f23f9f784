/*
 * When a post's comment area is tapped, opens PostDetailActivity for that post and passes the
 * post's id as the "cmid" extra, using the adapter's context to start it.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.b.PostItem;
import com.allavik.mysekiss.PostDetailActivity;

class CommentOpenClickListener implements android.view.View.OnClickListener {
    final CommunityAdapter adapter;
    private final PostItem post;

    CommentOpenClickListener(CommunityAdapter adapter, PostItem post)
    {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(adapter.context, PostDetailActivity.class);
        intent.putExtra("cmid", post.getPostId());
        adapter.context.startActivity(intent);
    }
}
