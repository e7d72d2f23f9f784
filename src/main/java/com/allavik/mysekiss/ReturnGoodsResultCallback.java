/*
 * Interprets the server's reply to a return request on ReturngoodsActivity, mapping each error
 * code to a toast or a dialog. Success shows a toast, sets result code 2 for the caller and closes
 * the screen, while every other outcome keeps the form open.
 */
package com.allavik.mysekiss;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.jalvavel.our_view.AlertDialogBuilder2;
import com.allavik.loginact.ResponseCallback;

class ReturnGoodsResultCallback implements ResponseCallback {
    final ReturngoodsActivity activity;

    ReturnGoodsResultCallback(ReturngoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int errorCode) {
        if(response == null){
            ToastUtils.show(activity.getApplicationContext(), "网络异常");
        }else {
            Log.e("ReturngoodsActivity", response);
            // setResult comes before finish so that the calling activity receives result 2.
            if (errorCode == 200) {
                ToastUtils.show(activity.getApplicationContext(), "操作成功");
                activity.setResult(2);
                activity.finish();
            } else if (errorCode == 7001) {
                new AlertDialogBuilder2(activity.context).build()
                        .setTitle("提示")
                        .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定", new ReturnGoodsLoginClickListener(this))
                        .setCanceledOnTouchOutside(false)
                        .show();
            } else if (errorCode == 30010){
                // Codes 30010 and 30022 reject the quantity or the item with a toast only.
                ToastUtils.show(activity.getApplicationContext(), "退货数量不能多于购买数量");
            } else if (errorCode == 30022) {
                ToastUtils.show(activity.getApplicationContext(), "售出的小裤不能进行退换货");
            } else if (errorCode == 30023) {
                // A code of 30023 asks whether to return the whole order instead. 是 calls
                // submitAllReturn, 否 has no listener, and outside taps cannot close the dialog.
                new AlertDialogBuilder2(activity.context).build()
                        .setTitle("提示")
                        .setMessage("该商品参与了满送或满加送活动，只能进行换货或整张订单退货，是否进行整张订单退货？")
                        .setPositiveButton("是", new ReturnAllGoodsClickListener(this))
                        .setNegativeButton("否", null)
                        .setCanceledOnTouchOutside(false)
                        .show();
            } else {
                ToastUtils.show(activity.getApplicationContext(), "操作失败");
            }
        }
    }
}
