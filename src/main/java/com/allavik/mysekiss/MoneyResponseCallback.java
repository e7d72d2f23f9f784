/*
 * Fills MoneyManagementActivity's three balance fields from a JSON response. When the response
 * code marks a frozen account, it also shows a non-cancelable dialog whose button logs the user
 * out through MoneyLogoutClickListener.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.jalvavel.our_view.AlertDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import com.allavik.utils.ToastUtils;

class MoneyResponseCallback implements ResponseCallback {
    final MoneyManagementActivity activity;

    MoneyResponseCallback(MoneyManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result, int statusCode) {
        if (result == null) {
            ToastUtils.showToast(activity.getApplicationContext(), "网络异常，请检查网络设置");
            return;
        }
        Log.e("MoneyManagementActivity", result);
        try {
            JSONObject data = new JSONObject(result);
            // Each amount shows as ￥ plus two decimals; for example, 3.5 becomes "￥3.50". A
            // missing key gives NaN from optDouble.
            activity.historyView.setText("￥" + String.format("%.2f", data.optDouble("history")));
            activity.afterTaxView.setText("￥" + String.format("%.2f", data.optDouble("after_tax")));
            activity.currentBalanceView.setText("￥" + String.format("%.2f", data.optDouble("now")));
            // optInt gives 0 for a missing or non-numeric code, so no dialog appears in that case.
            int code = data.optInt("code");
            // 7001: the account is frozen
            if (code == 7001) {
                new AlertDialogBuilder(activity.context).builder().setTitle("提示")
                        .setMsg("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定", new MoneyLogoutClickListener(this)).setCancelable(false).show();
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so malformed JSON leaves all three
            // views with their old text.
            e.printStackTrace();
        }
    }
}
