/*
 * Back-button handler that only finishes the Posting activity, leaving the draft unsaved.
 */
package com.allavik.mysekiss;

import android.view.View;

class PostingBackClickListener implements View.OnClickListener {
    final Posting posting;

    PostingBackClickListener(Posting posting) {
        this.posting = posting;
    }

    @Override
    public void onClick(final View v) {
        posting.finish();
    }
}
