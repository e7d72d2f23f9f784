/*
 * Handles the reply to a registration submitted by RegisterSubmitListener, and holds the phone and
 * plain password taken from that form. It first closes any loading dialog. On HTTP 200 with a
 * parsed result it saves the phone and encoded password through the activity's prefs editor, then
 * logs in through loginAfterRegister. Other statuses show the server message, and a null reply
 * gives a network toast.
 */
package com.allavik.loginact;

import android.util.Log;
import android.widget.Toast;

import com.allavik.model.CommonResult;
import com.allavik.utils.PasswordEncoder;
import com.allavik.utils.ResponseParser;

import org.apache.http.HttpStatus;

/**
 * Register Response Handler
 */
class RegisterResultCallback implements ResponseCallback {
    final RegisterSubmitListener submitListener;
    private final String phone;
    /**
     * This is the plain password, so loginAfterRegister receives it unencoded while the prefs
     * store only PasswordEncoder's output.
     */
    private final String password;

    RegisterResultCallback(RegisterSubmitListener listener, String phone, String password) {
        this.submitListener = listener;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        // The null guard avoids dismissing a missing dialog, and the field is set to null on every
        // path.
        if (submitListener.activity.loadingDialog != null) {
            submitListener.activity.loadingDialog.dismiss();
        }
        submitListener.activity.loadingDialog = null;
        if (response == null) {
            Toast.makeText(submitListener.activity.getApplicationContext(), "网络异常", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            Log.e("register", response);
            CommonResult result = ResponseParser.parseLoginResult(response);
            if (result != null) {
                if (statusCode == HttpStatus.SC_OK) {
                    com.allavik.utils.ViewUtils.showShortToast(
                            "注册成功", submitListener.activity.getApplicationContext());
                    submitListener.activity.prefsEditor.putString("uName", phone);
                    submitListener.activity.prefsEditor.putString("uPwd", PasswordEncoder.encode(password));
                    submitListener.activity.prefsEditor.commit();
                    submitListener.activity.loginAfterRegister(phone, password);
                } else {
                    com.allavik.utils.ViewUtils.showShortToast(result.getMessage(),
                            submitListener.activity.getApplicationContext());
                }
            }
        }
    }
}
