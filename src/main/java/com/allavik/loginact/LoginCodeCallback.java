/*
 * Handles the reply to a login verification-code request on the Login screen. A null reply gives a
 * network toast. Otherwise the parsed result, if it has a non-null message, is routed by status
 * code: 200 starts the countdown, 7001 opens a frozen-account dialog, 60000 and 0 give fixed
 * toasts, and any other code shows the server message.
 */
package com.allavik.loginact;

import android.util.Log;
import android.widget.Toast;

import com.allavik.model.CommonResult;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;

import org.apache.http.HttpStatus;

/**
 * Code Response Handler
 */
class LoginCodeCallback implements ResponseCallback {
    final Login activity;

    LoginCodeCallback(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        Log.e("验证码=====", response + "");
        if (response == null) {
            Toast.makeText(activity.getApplicationContext(), "网络异常", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            CommonResult result = ResponseParser.parseLoginResult(response);
            // A result with no message is dropped entirely: no toast and no countdown.
            if (result != null && result.getMessage() != null) {
                if (statusCode == HttpStatus.SC_OK) {
                    ToastUtils.showToast(activity.getApplicationContext(), "验证码已发送，请耐心等待");
                    activity.startCountdown();
                } else if (statusCode == 7001) {
                    new AlertDialogBuilder2(
                            activity.currentActivity).build()
                            .setTitle("提示")
                            .setMessage("该用户已被冻结，无法登录")
                            .setPositiveButton("确定", null)
                            .setCanceledOnTouchOutside(false).show();
                } else if (statusCode == 60000) {// 重复获取验证码
                    // Unlike status 200, status 60000 shows the same toast but starts no
                    // countdown.
                    ToastUtils.showToast(activity.getApplicationContext(), "验证码已发送，请耐心等待");
                } else if (statusCode == 0) {
                    ToastUtils.showToast(activity.getApplicationContext(), "验证码发送失败，请稍后再试");
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), result.getMessage());
                }
            }
        }
        // This runs after every branch, including a null reply, so the dialog is closed and the
        // field cleared whatever the outcome.
        activity.loadingDialog.dismiss();
        activity.loadingDialog = null;
    }
}
