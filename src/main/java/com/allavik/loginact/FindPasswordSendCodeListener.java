/*
 * Click handler for the forgot-password send-code button. It checks that the trimmed phone field
 * holds exactly 11 characters, shows a loading dialog stored on the activity, and posts the number
 * as tel to the forget-code endpoint. FindPasswordCodeCallback receives the reply and dismisses
 * that dialog.
 */
package com.allavik.loginact;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.allavik.utils.RequestExecutor;
import com.jalvavel.our_view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Send verification code button click listener
 */
class FindPasswordSendCodeListener implements View.OnClickListener {
    final Find_password activity;

    FindPasswordSendCodeListener(Find_password activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass and a 10-character entry is
        // rejected with a toast.
        if (phone.length() != 11) {
            Toast.makeText(activity.getApplicationContext(), "手机号不符合", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is kept in the activity field so the callback can reach it and dismiss it
            // later.
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.setMessage("连接中...");
            activity.loadingDialog.show();
            List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
            requestParams.add(new BasicNameValuePair("tel", phone));
            RequestExecutor.fetchListAsync(
                    new Handler(), requestParams,
                    "https://api.shop.example/v1.0.1/front/validate/gen-forget-code.php",
                    new FindPasswordCodeCallback(this));
        }
    }
}
