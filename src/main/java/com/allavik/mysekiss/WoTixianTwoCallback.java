/*
 * Interprets only the status code of a withdrawal submission reply; the body is just logged. Codes
 * 30020 and 30021 show the pending-review and amount-too-large messages, 7001 shows the
 * frozen-account dialog, 0 reports failure, and every other code counts as success.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.jalvavel.our_view.AlertDialogBuilder2;

import cn.trinea.android.common.util.ToastUtils;

class WoTixianTwoCallback implements ResponseCallback {
    final WoTixianTwoActivity activity;

    WoTixianTwoCallback(WoTixianTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        // A null reply leaves the screen open with only a toast.
        if (response == null) {
            ToastUtils.show(this.activity.getApplicationContext(),
                    "网络异常，请检查网络设置");
        } else {
            Log.e("WoTixianTwoActivity", response);
            if (statusCode == 30020) {
                ToastUtils.show(this.activity.getApplicationContext(),
                        "您有一笔提现正在审核中，请勿重复提交");
            } else if (statusCode == 30021) {
                ToastUtils.show(this.activity.getApplicationContext(),
                        "您输入的金额请勿大于现有资金");
            } else if (statusCode == 7001) {
                new AlertDialogBuilder2(activity.currentActivity).build().setTitle("提示").setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定", new WoTixianTwoLoginListener(this))
                        .setCanceledOnTouchOutside(false).show();
            } else if (statusCode == 0) {
                ToastUtils.show(this.activity.getApplicationContext(),
                        "提现失败");
            } else {
                ToastUtils.show(this.activity.getApplicationContext(),
                        "提现成功");
                this.activity.setResult(1);
                this.activity.finish();
            }
        }
    }
}
