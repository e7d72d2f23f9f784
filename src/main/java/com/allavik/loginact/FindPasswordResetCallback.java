/*
 * Handles the server reply to a password reset on the Find_password screen. A null reply shows a
 * network-error toast. Otherwise the body is parsed and, when parsing yields a result, HTTP 200
 * gives a success toast and any other status shows the server's message.
 */
package com.allavik.loginact;

import android.util.Log;
import android.widget.Toast;

import com.allavik.model.CommonResult;
import com.allavik.utils.ResponseParser;

import org.apache.http.HttpStatus;

/**
 * Password reset response handler
 */
class FindPasswordResetCallback implements ResponseCallback {
    final Find_password activity;

    FindPasswordResetCallback(Find_password activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        Log.e("修改密码======", response + "");
        if (response == null) {
            Toast.makeText(activity.getApplicationContext(), "网络异常，请检查网络设置！", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            CommonResult result = ResponseParser.parseLoginResult(response);
            // A null parse result ends quietly with no toast at all.
            if (result != null) {
                if (statusCode == HttpStatus.SC_OK) {
                    com.allavik.utils.ViewUtils.showShortToast("修改成功", activity.getApplicationContext());
                } else {
                    com.allavik.utils.ViewUtils.showShortToast(result.getMessage(), activity.getApplicationContext());
                }
            }
        }
    }
}
