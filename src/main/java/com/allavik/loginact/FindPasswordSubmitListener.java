/*
 * Validates the reset form on the Find_password screen and hands it to the activity's
 * resetPassword. All four trimmed fields must be non-empty, and the confirmation must equal the
 * new password. Any failure shows a toast and sends nothing.
 */
package com.allavik.loginact;

import android.view.View;
import android.widget.Toast;

/**
 * Submit button click listener
 */
class FindPasswordSubmitListener implements View.OnClickListener {
    final Find_password activity;

    FindPasswordSubmitListener(Find_password activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString().trim();
        String code = activity.codeInput.getText().toString().trim();
        String newPass = activity.newPasswordInput.getText().toString().trim();
        String confirmPass = activity.confirmPasswordInput.getText().toString().trim();

        if (!phone.equals("") && !code.equals("")
                && !newPass.equals("") && !confirmPass.equals("")) {
            if (!confirmPass.equals(newPass)) {
                Toast.makeText(activity.getApplicationContext(), "密码输入不一致", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                // The arguments go as new password, phone, code, which is not the order in which
                // the fields were read.
                activity.resetPassword(newPass, phone, code);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "输入不能为空", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
