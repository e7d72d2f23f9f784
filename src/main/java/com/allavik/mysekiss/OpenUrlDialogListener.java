/*
 * Dialog button handler on First_image that opens the stored url with an ACTION_VIEW intent, so
 * the system picks the app that shows it.
 */
package com.allavik.mysekiss;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener implements DialogInterface.OnClickListener {
    final First_image activity;
    private final String url;

    OpenUrlDialogListener(First_image activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null or empty url the tap does nothing.
        if (url != null && !url.equals("")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}
