/*
 * Handles the reply to a registration code request made by RegisterSendCodeListener, and reaches
 * the Register activity through that listener. A null reply gives a network toast. A parsed result
 * with a non-null message toasts success and starts the countdown on HTTP 200, and shows the
 * server message for any other status.
 */
package com.allavik.loginact;

import android.util.Log;
import android.widget.Toast;

import com.allavik.model.CommonResult;
import com.allavik.utils.ResponseParser;

import org.apache.http.HttpStatus;

/**
 * Code Response Handler
 */
class RegisterCodeCallback implements ResponseCallback {
    final RegisterSendCodeListener sendCodeListener;

    RegisterCodeCallback(RegisterSendCodeListener listener) {
        this.sendCodeListener = listener;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        Log.e("验证码=====", response + "");
        if (response == null) {
            Toast.makeText(sendCodeListener.activity.getApplicationContext(), "网络异常", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            CommonResult result = ResponseParser.parseLoginResult(response);
            if (result != null && result.getMessage() != null) {
                if (statusCode == HttpStatus.SC_OK) {
                    com.allavik.utils.ViewUtils.showShortToast(
                            "发送成功", sendCodeListener.activity.getApplicationContext());
                    sendCodeListener.activity.startCountdown();
                } else {
                    com.allavik.utils.ViewUtils.showShortToast(result.getMessage(), sendCodeListener.activity.getApplicationContext());
                }
            }
        }
        // This runs after every branch, so the dialog the listener showed is closed and the field
        // cleared whatever the reply.
        sendCodeListener.activity.loadingDialog.dismiss();
        sendCodeListener.activity.loadingDialog = null;
    }
}
