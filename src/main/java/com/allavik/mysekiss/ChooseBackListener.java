/*
 * Click handler that finishes the Choose_photo activity passed to its constructor, whichever view
 * was clicked.
 */
package com.allavik.mysekiss;

import android.view.View;

class ChooseBackListener implements View.OnClickListener {
    final Choose_photo activity;

    ChooseBackListener(Choose_photo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
