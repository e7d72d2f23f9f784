/*
 * Click listener that closes the Login screen by finishing the activity it holds.
 */
package com.allavik.loginact;

import android.view.View;

/**
 * Back button click listener
 */
class LoginBackListener implements View.OnClickListener {
    final Login activity;

    LoginBackListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
