/*
 * Handles the coupon-list response for DikouquanActivity: a null response shows a network-error
 * toast, code 7001 shows a blocking dialog whose button goes through LogoutRedirectListener, and
 * any other code parses the body into coupons, appends them to the activity's list and refreshes
 * its adapter.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.model.DeductionCoupon;
import com.allavik.loginact.ResponseCallback;
import com.jalvavel.our_view.AlertDialogBuilder2;
import com.allavik.utils.ResponseParser;

import cn.trinea.android.common.util.ToastUtils;

import java.util.List;

class CouponLoadCallback implements ResponseCallback{

    final DikouquanActivity activity;
    CouponLoadCallback(DikouquanActivity activity){this.activity=activity;}
    @Override
    public void onResponse(String response,int code) {
        if (response == null) {
            ToastUtils.show(activity.getApplicationContext(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01");
        } else {
            Log.e("DikouquanActivity", response);
            // Checked before parsing, so a 7001 body never reaches the parser and the list is left
            // unchanged.
            if(code == 7001){//账户被锁
                new AlertDialogBuilder2(activity.currentActivity)
                        .builder()
                        .setTitle("\u63d0\u793a")
                        .setMsg("\u8be5\u7528\u6237\u5df2\u88ab\u51bb\u7ed3\uff0c\u65e0\u6cd5\u767b\u5f55\u3002\u5982\u6709\u95ee\u9898\u8bf7\u8054\u7cfb\u6211\u4eec\u3002")
                        .setPositiveButton("\u786e\u5b9a",new LogoutRedirectListener(this))
                        .setCancelable(false)
                        .show();
            } else {
                List<DeductionCoupon> coupons = ResponseParser.parseSubstituteCoupons(response);
                // addAll appends instead of replacing, so each load adds to earlier results;
                // notifyDataSetChanged then makes the adapter redraw.
                activity.coupons.addAll(coupons);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
