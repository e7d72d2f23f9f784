/*
 * Confirm handler for the frozen-account dialog on the account page. It commits login_zt as false,
 * opens Login and selects home tab t1 without finishing Zhanghu.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class ZhanghuLoginListener implements View.OnClickListener {
    final ZhanghuCallback callback;

    ZhanghuLoginListener(ZhanghuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.zhanghu.prefs.edit().putBoolean("login_zt", false)
                .commit();
        Intent intent = new Intent(callback.zhanghu.currentActivity, Login.class);
        callback.zhanghu.startActivity(intent);
        HomepageActivity.selectTab("t1");
    }
}
