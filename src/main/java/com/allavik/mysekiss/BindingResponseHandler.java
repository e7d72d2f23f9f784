/*
 * Handles the reply to a request made for BindingActivity. A null reply only shows a network-error
 * toast. A status-200 reply is parsed into an ExpressCompany, and its name and number fill the
 * activity's two edit fields.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.ExpressCompany;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;

class BindingResponseHandler implements ResponseCallback {
    final BindingActivity activity;

    BindingResponseHandler(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        if (response == null) {
            ToastUtils.showToast(activity.getApplicationContext(), "网络异常");
            return;
        }
        Log.e("BindingActivity", new StringBuilder(String.valueOf(response)).toString());
        // Other status codes are logged, but the fields are left unchanged.
        if (statusCode == 200) {
            ExpressCompany company = ResponseParser.parseExpressCompany(response);
            activity.nameEdit.setText(company.getName());
            activity.numberEdit.setText(company.getNumber());
        }
    }
}
