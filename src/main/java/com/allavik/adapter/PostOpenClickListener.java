package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.b.PostItem;
import com.allavik.mysekiss.PostDetailActivity;

class PostOpenClickListener implements android.view.View.OnClickListener {
    final CommunityAdapter adapter;
    private final int position;

    PostOpenClickListener(CommunityAdapter adapter, int i)
    {
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, PostDetailActivity.class);
        intent.putExtra("cmid", (String)((PostItem)adapter.posts.get(position)).getPostId());
        adapter.context.startActivity(intent);
    }
}
