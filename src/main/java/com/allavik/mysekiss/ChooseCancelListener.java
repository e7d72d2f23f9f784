/*
 * Click handler that finishes the given Choose_photo activity, exactly as the back handler does.
 */
package com.allavik.mysekiss;

import android.view.View;

class ChooseCancelListener implements View.OnClickListener {
    final Choose_photo activity;

    ChooseCancelListener(Choose_photo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
