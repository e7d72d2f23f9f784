/*
 * Confirm action of the frozen-account dialog in MoneyResponseCallback: commits login_zt as false,
 * opens Login and finishes MoneyManagementActivity, leaving the home tab unchanged.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class MoneyLogoutClickListener implements View.OnClickListener {
    final MoneyResponseCallback callback;

    MoneyLogoutClickListener(MoneyResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // commit is synchronous, so the flag is stored before Login starts.
        callback.activity.prefs.edit().putBoolean("login_zt", false).commit();
        Intent intent = new Intent(callback.activity.context, Login.class);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
