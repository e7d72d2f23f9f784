/*
 * When the author's avatar is tapped, opens CommBigPhotoActivity at index 0. It passes the avatar
 * path exactly as the post holds it, without the image host that CommunityAdapter prepends for
 * display.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.b.PostItem;
import com.allavik.photo.CommBigPhotoActivity;

class PhotoOpenClickListener implements android.view.View.OnClickListener {
    final CommunityAdapter adapter;
    private final PostItem post;

    PhotoOpenClickListener(CommunityAdapter adapter, PostItem post)
    {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, CommBigPhotoActivity.class);
        intent.putExtra(CommBigPhotoActivity.EXTRA_POSITION, 0);
        intent.putExtra(CommBigPhotoActivity.EXTRA_IMAGE, post.getAvatar());
        adapter.context.startActivity(intent);
    }
}
