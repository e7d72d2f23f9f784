/*
 * Opens a tapped post photo in CommBigPhotoActivity as a single image at position 0, using the
 * path PostDetailLoadCallback gave it when the header was built.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.photo.CommBigPhotoActivity;

/** 点击图片打开大图 */
class PostPhotoClickListener implements View.OnClickListener {

    PostPhotoClickListener(final PostDetailLoadCallback parent, final String imageUrl) {
        this.parent = parent;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(parent.activity, CommBigPhotoActivity.class);
        intent.putExtra("position", 0);
        // The path is passed as received, without the host prefix used for the header image view.
        intent.putExtra("image", imageUrl);
        parent.activity.startActivity(intent);
    }

    final PostDetailLoadCallback parent;
    private final String imageUrl;

}
