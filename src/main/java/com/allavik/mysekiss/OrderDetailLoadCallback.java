/*
 * Handles the order detail response for OrderDetailActivity. Status 7001 shows a frozen-account
 * dialog whose confirm button logs out through OrderDetailLogoutListener. Any other status parses
 * the body as a JSON object, shows "userint" in numView, replaces activity.scores with the parsed
 * integral records and refreshes scoreAdapter. A null body does nothing.
 */
package com.allavik.mysekiss;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

class OrderDetailLoadCallback implements ResponseCallback {

    /**
     * A finishFlag of "1" makes a successful parse also close the activity.
     */
    OrderDetailLoadCallback(final OrderDetailActivity activity, final String finishFlag) {
        this.activity = activity;
        this.finishFlag = finishFlag;
    }

    @Override
    public void onResponse(final String response, final int statusCode) {
        if (response != null) {
            Log.e("OrderDetailActivity", response);
            if (statusCode == 7001) {
                new AlertDialogBuilder2(activity.currentActivity).build()
                                                                 .setTitle("提示")
                                                                 .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                                                                 .setPositiveButton("确定", new OrderDetailLogoutListener(this))
                                                                 .setCanceledOnTouchOutside(false)
                                                                 .show();
            } else {
                try {
                    final JSONObject object = new JSONObject(response);
                    if (object.has("userint")) {
                        activity.numView.setText(object.optString("userint"));
                        // The field is replaced with a newly parsed list rather than appended to.
                        activity.scores = ResponseParser.parseIntegralRecords(response);
                        activity.scoreAdapter.notifyDataSetChanged();
                    }
                    // This runs whether or not "userint" was present, but only after the body
                    // parsed; a body that is not a JSON object throws first, and the activity
                    // stays open.
                    if (finishFlag.equals("1")) activity.finish();
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final String finishFlag;
    final OrderDetailActivity activity;

}
