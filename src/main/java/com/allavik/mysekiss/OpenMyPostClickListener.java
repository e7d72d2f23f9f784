/*
 * Click handler that starts MyPost from CommunityActivity; it passes no extras and leaves the
 * community screen open.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

class OpenMyPostClickListener implements View.OnClickListener {
    final CommunityActivity activity;

    OpenMyPostClickListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mypost = new Intent(activity, MyPost.class);
        activity.startActivity(mypost);

    }
}
