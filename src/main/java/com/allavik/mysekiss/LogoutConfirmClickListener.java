/*
 * Confirm action of the frozen-account dialog in UserInfoResponseCallback: stores login_zt as
 * false through Geren's editor, opens Login and selects home tab "t1". Geren itself is not
 * finished.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class LogoutConfirmClickListener implements View.OnClickListener {
    final UserInfoResponseCallback callback;

    LogoutConfirmClickListener(UserInfoResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.geren.prefsEditor.putBoolean("login_zt", false).commit();
        Intent intent = new Intent(callback.geren.context, Login.class);
        callback.geren.startActivity(intent);
        HomepageActivity.selectTab("t1");
    }
}
