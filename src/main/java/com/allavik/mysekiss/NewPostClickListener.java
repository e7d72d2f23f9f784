/*
 * Opens the Posting screen with the community's threadId as the "threadid" extra. The value is
 * read at click time, so it reflects the latest lookup.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class NewPostClickListener implements View.OnClickListener {
    final CommunityActivity activity;

    NewPostClickListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent posting = new Intent(activity, Posting.class);
        posting.putExtra("threadid", activity.threadId);
        activity.startActivity(posting);
    }
}
