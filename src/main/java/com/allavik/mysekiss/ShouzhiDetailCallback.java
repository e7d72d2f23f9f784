/*
 * Appends a page of income and expense records to the detail list when the server answers, then
 * ends the pull-to-refresh indicator. Status 7001 shows a frozen-account dialog that cannot be
 * dismissed by tapping outside, and its button logs the user out. A null response only shows a
 * network error toast.
 */
package com.allavik.mysekiss;

import android.util.Log;

import java.util.List;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.loginact.ResponseCallback;
import com.allavik.model.CouponInfo;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

/**
 * 收支详情回调
 */
class ShouzhiDetailCallback implements ResponseCallback {

    final ShouzhiDetailActivity activity;

    ShouzhiDetailCallback(ShouzhiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseData, int result) {
        if (responseData == null) {
            ToastUtils.show(
                    activity.getApplicationContext(),
                    "网络异常，请检查网络设置");
        } else {
            Log.e("ShouzhiDetailActivity", responseData);
            if (result == 7001) {
                new AlertDialogBuilder2(activity.currentActivity).build().setTitle("提示").setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定", new ShouzhiDetailFrozenClickListener(this))
                        .setCanceledOnTouchOutside(false).show();
            } else {
                List<CouponInfo> records = ResponseParser.parseTransactionRecords(responseData);
                // Appended rather than replaced, so successive responses build up one list.
                activity.records.addAll(records);
                activity.recordAdapter.notifyDataSetChanged();
                // Ends the pull-to-refresh indicator once the new rows are in the adapter.
                activity.listView.onRefreshComplete();
                // An empty page still takes the success path, and the toast tells the user there
                // is no more data.
                if (records.size() == 0) {
                    ToastUtils.show(
                            activity.getApplicationContext(),
                            "没有更多数据");
                }
            }
        }
    }
}
