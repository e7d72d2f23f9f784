/*
 * Dialog button handler for First_image: every button, whatever its which value, calls
 * scheduleNavigation on the activity.
 */
package com.allavik.mysekiss;

import android.content.DialogInterface;

class FirstImageDialogListener implements DialogInterface.OnClickListener {
    final First_image activity;

    FirstImageDialogListener(First_image activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.scheduleNavigation();
    }
}
