/*
 * When clicked, opens Register with request code 1, so its result comes back to the login
 * activity's onActivityResult under that code.
 */
package com.allavik.loginact;

import android.content.Intent;
import android.view.View;

/**
 * Register link click listener
 */
class LoginRegisterListener implements View.OnClickListener {
    final Login activity;

    LoginRegisterListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity.currentActivity, Register.class), 1);
    }
}
