/*
 * Handles the reply to a login request on the Login screen. On HTTP 200 with a parsed result it
 * registers a push alias from the uid, stores the login flag, uid and token through the activity's
 * prefs editor, and finishes. Status 0 shows a fixed failure toast, and other statuses show the
 * server message. A null reply gives a long network toast, and the loading dialog is dismissed at
 * the end of every path.
 */
package com.allavik.loginact;

import android.util.Log;
import android.widget.Toast;

import com.allavik.model.CommonResult;
import com.allavik.mysekiss.HomepageActivity;
import com.allavik.utils.JPushManager;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;
import com.allavik.utils.ViewUtils;

import org.apache.http.HttpStatus;

/**
 * Login Response Handler
 */
class LoginResponseWithFailureCallback implements ResponseCallback {
    final Login activity;

    LoginResponseWithFailureCallback(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        // the response carries the session token, so only the status is logged
        Log.e("Login", String.valueOf(statusCode));
        if (response == null) {
            Toast.makeText(activity.getApplicationContext(), "网络异常", android.widget.Toast.LENGTH_LONG).show();
        } else {
            CommonResult result = ResponseParser.parseLoginResult(response);
            if (result != null) {
                if (statusCode == HttpStatus.SC_OK) {
                    ViewUtils.showShortToast(
                            "登录成功", activity.getApplicationContext());
                    // The alias is the fixed prefix joined directly to the uid from the parsed
                    // result.
                    JPushManager manager = new JPushManager(
                            activity.currentActivity, "sekiss"
                            .concat(result.getUid()), null);
                    manager.apply();
                    activity.prefsEditor.putBoolean("login_zt", true);
                    activity.prefsEditor.putString("uid", result.getUid());
                    activity.prefsEditor.putString("token", result.getToken());
                    activity.prefsEditor.commit();
                    // Only when the intent has no type extra is the homepage switched to tab t5
                    // before finishing.
                    if (activity.getIntent().getStringExtra("type") == null) {
                        HomepageActivity.selectTab("t5");
                    }
                    activity.finish();
                } else if (statusCode == 0) {
                    ToastUtils.showToast(activity.getApplicationContext(), "登录失败");
                } else {
                    ViewUtils.showShortToast(result.getMessage(), activity.getApplicationContext());
                }
            }
        }
        activity.loadingDialog.dismiss();
    }
}
