package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class PostingChoosePhotoListener implements View.OnClickListener {

    PostingChoosePhotoListener(final Posting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Plain startActivity, so Choose_photo returns no result to Posting.
        final Intent intent = new Intent(activity, Choose_photo.class);
        activity.startActivity(intent);
    }

    final Posting activity;

}
