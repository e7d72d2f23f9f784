/*
 * Handles replies for the withdrawal-record list, in one of two modes fixed at construction. A
 * null reply or status 7001 ends the list's refresh state after a toast or the frozen-account
 * dialog. Mode 0 appends parsed records to the activity's list and reads the reply's state field.
 * Any other mode treats the reply as a cancel result and triggers a reload on success.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.OrderItem;
import com.allavik.model.CommonResult;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.trinea.android.common.util.ToastUtils;

class WithdrawalCallback implements ResponseCallback {
    final WithdrawalActivity activity;
    /**
     * 0 means the reply is a page of records; any other value means it answers a cancel request.
     */
    private final int mode;

    WithdrawalCallback(WithdrawalActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        if (response == null) {
            ToastUtils.show(this.activity.getApplicationContext(),
                    "网络异常，请检查网络设置");
            activity.listView.onRefreshComplete();
        } else {
            Log.e("WithdrawalActivity", response);
            if (statusCode == 7001) {
                new AlertDialogBuilder2(activity.currentActivity).build().setTitle("提示").setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定", new WithdrawalLoginListener(this))
                        .setCanceledOnTouchOutside(false).show();
                activity.listView.onRefreshComplete();
            } else if (mode == 0) {
                List<OrderItem> withdrawals = ResponseParser.parseWithdrawRecords(response);
                activity.withdrawals.addAll(withdrawals);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                // An empty page still ends refreshing, then reports there is no more data.
                if (withdrawals.size() == 0) {
                    ToastUtils.show(this.activity.getApplicationContext(),
                            "没有更多数据");
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // optInt yields 0 when state is absent; a malformed body only prints the trace
                    // and leaves status unchanged.
                    activity.status = json.optInt("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                CommonResult r = ResponseParser.parseLoginResult(response);
                if (r != null) {
                    if (r.getStatusCode() == 200) {
                        ToastUtils.show(this.activity.getApplicationContext(),
                                "取消成功");
                        // The current list size is read before the clear below, so the reload
                        // receives the size of the list as it stood before clearing.
                        activity.loadWithdrawals(0, activity.withdrawals.size(), 0);
                        activity.withdrawals.clear();
                    } else {
                        ToastUtils.show(this.activity.getApplicationContext(),
                                "取消失败");
                    }
                }
            }
        }
    }
}
