/*
 * When clicked, opens Find_password from the login screen, using its currentActivity as the
 * intent's context and asking for no result.
 */
package com.allavik.loginact;

import android.content.Intent;
import android.view.View;

/**
 * Forgotten password link click listener
 */
class LoginForgetPasswordListener implements View.OnClickListener {
    final Login activity;

    LoginForgetPasswordListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.currentActivity, Find_password.class));
    }
}
