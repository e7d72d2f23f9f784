/*
 * Checks that the trimmed phone field is exactly 11 characters long and, if so, asks the Login
 * activity to send a code to it; otherwise it shows a toast and sends nothing.
 */
package com.allavik.loginact;

import android.view.View;
import android.widget.Toast;

/**
 * Send verification code button click listener
 */
class LoginSendCodeListener implements View.OnClickListener {
    final Login activity;

    LoginSendCodeListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString().trim();
        if (phone.length() != 11) {
            Toast.makeText(activity.getApplicationContext(), "手机号不符合", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            activity.sendLoginCode(phone);
        }
    }
}
