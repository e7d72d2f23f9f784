/*
 * Handles taps on the image grid inside a feed row. It starts PostDetailActivity with the captured
 * post's id as "cmid"; the tapped cell's position and id play no part.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allavik.b.PostItem;
import com.allavik.mysekiss.PostDetailActivity;

class PostItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CommunityAdapter adapter;
    private final PostItem post;

    PostItemClickListener(CommunityAdapter adapter, PostItem post)
    {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // any image of the grid opens the post that holds it
        Intent intent = new Intent(adapter.context, PostDetailActivity.class);
        // The post is fixed when the row is bound, and each bind creates a new listener, so the id
        // always matches the row's current post.
        intent.putExtra("cmid", post.getPostId());
        adapter.context.startActivity(intent);
    }
}
