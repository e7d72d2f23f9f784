/*
 * Handles the reply to the withdrawal password check using the code inside the parsed ApiResult,
 * not the statusCode argument. Code 30019 reports a wrong password, 7001 shows the frozen-account
 * dialog, and 30013 offers a re-login dialog that can be cancelled. Any other code opens
 * WoTixianTwoActivity carrying the reply's verify value.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.ApiResult;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import cn.trinea.android.common.util.ToastUtils;

class WoYaoTixianCallback implements ResponseCallback {
    final WoYaoTixianActivity activity;

    WoYaoTixianCallback(WoYaoTixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        if (response == null) {
            ToastUtils.show(this.activity.getApplicationContext(),
                    "网络异常，请检查网络设置");
        } else {
            Log.e("WoYaoTixianActivity", response);
            ApiResult apiResult = ResponseParser.parseApiResult(response);
            // An unparseable reply, giving a null ApiResult, produces no feedback.
            if (apiResult != null) {
                if (apiResult.getCode() == 30019) {
                    ToastUtils.show(this.activity.getApplicationContext(),
                            "密码错误");
                } else if (apiResult.getCode() == 7001) {
                    new AlertDialogBuilder2(activity.currentActivity).build().setTitle("提示").setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                            .setPositiveButton("确定", new WoYaoTixianLoginListener(this))
                            .setCanceledOnTouchOutside(false).show();
                } else if (apiResult.getCode() == 30013) {
                    // Unlike the frozen-account dialog, this one has a Cancel button with no
                    // listener, and its confirm handler keeps the current activity open.
                    new AlertDialogBuilder2(activity.currentActivity).build().setTitle("提示")
                            .setMessage("登录状态异常，请重新登录").setPositiveButton("确定", new WoYaoTixianRetryLoginListener(this)).setNegativeButton("取消", null)
                            .setCanceledOnTouchOutside(false).show();
                } else {
                    Intent intent = new Intent(this.activity.currentActivity, WoTixianTwoActivity.class);
                    intent.putExtra("verify", apiResult.getVerify());
                    // Request code 0; WoTixianTwoCallback sets result 1 on success before
                    // finishing.
                    this.activity.startActivityForResult(intent, 0);
                }
            }
        }
    }
}
