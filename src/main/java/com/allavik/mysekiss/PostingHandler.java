/*
 * Handler for Posting whose only case, 0, does nothing; every message is also passed to Handler's
 * default handling.
 */
package com.allavik.mysekiss;

import android.os.Handler;
import android.os.Message;

class PostingHandler extends Handler {

    PostingHandler(final Posting activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                break;
        }
        super.handleMessage(msg);
    }

    final Posting activity;

}
