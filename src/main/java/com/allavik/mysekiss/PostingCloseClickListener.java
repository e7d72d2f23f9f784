/*
 * Close-button handler that, like the back handler, finishes the Posting activity and does nothing
 * else.
 */
package com.allavik.mysekiss;

import android.view.View;

class PostingCloseClickListener implements View.OnClickListener {
    final Posting posting;

    PostingCloseClickListener(Posting posting) {
        this.posting = posting;
    }

    @Override
    public void onClick(View v) {
        posting.finish();
    }
}
