/*
 * Click listener that closes the Register screen by finishing the activity it holds.
 */
package com.allavik.loginact;

import android.view.View;

/**
 * Back button click listener
 */
class RegisterBackListener implements View.OnClickListener {
    final Register activity;

    RegisterBackListener(Register activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
