/*
 * Handles the server reply to binding a courier tracking number. A null reply shows a
 * network-error toast. A reply that ResponseParser.parseLoginResult accepts is judged by status
 * code: 200 reports success, 7001 shows a non-cancellable frozen-account dialog whose button runs
 * BindingLoginListener, and any other code reports failure.
 */
package com.allavik.mysekiss;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;

class BindingCallback implements ResponseCallback {
    final BindingActivity activity;

    BindingCallback(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        if (response == null) {
            ToastUtils.showToast(this.activity.getApplicationContext(),
                    "网络异常");
        } else if (ResponseParser.parseLoginResult(response) != null) {
            if (statusCode == 200) {
                ToastUtils.showToast(this.activity.getApplicationContext(),
                        "绑定快递单成功");
            } else if (statusCode == 7001) {
                new AlertDialogBuilder2(activity.currentActivity).build().setTitle("提示").setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定", new BindingLoginListener(this))
                        .setCanceledOnTouchOutside(false).show();
            } else {
                ToastUtils.showToast(this.activity.getApplicationContext(),
                        "绑定快递单失败");
            }
        }
    }
}
