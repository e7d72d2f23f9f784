/*
 * Click listener that closes the Find_password screen by finishing the activity it was given.
 */
package com.allavik.loginact;

import android.view.View;

/**
 * Back button click listener
 */
class FindPasswordBackListener implements View.OnClickListener {
    final Find_password activity;

    FindPasswordBackListener(Find_password activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
