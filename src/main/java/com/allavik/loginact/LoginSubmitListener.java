/*
 * Validates the login form and starts a login through the Login activity. Phone and password must
 * be non-empty, the agreement box must be checked, and the phone must be exactly 11 characters.
 * These checks run in that order, so only the first failure is toasted.
 */
package com.allavik.loginact;

import android.view.View;
import android.widget.Toast;

import com.jalvavel.our_view.LoadingDialog;

/**
 * Submit button click listener
 */
class LoginSubmitListener implements View.OnClickListener {
    final Login activity;

    LoginSubmitListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();

        if (!phone.equals("") && !password.equals("")) {
            if (!activity.agreeCheckBox.isChecked()) {
                Toast.makeText(activity.getApplicationContext(), "您尚未同意服务协议，无法注册", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                if (phone.length() != 11) {
                    Toast.makeText(activity.getApplicationContext(), "手机号无效", android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is stored on the activity so a response callback that reads
                    // activity.loadingDialog can dismiss it.
                    activity.loadingDialog = new LoadingDialog(
                            activity);
                    activity.loadingDialog.setMessage("登录中...");
                    activity.loadingDialog.show();
                    // The phone is saved as uName before the request goes out, whatever the
                    // outcome turns out to be.
                    activity.prefsEditor.putString("uName", phone).commit();
                    activity.loginWithCode(phone, password);
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "输入不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
