/*
 * Confirm-button handler for the frozen-account dialog. It commits login_zt as false in the
 * activity's preferences, opens Login, then finishes the binding activity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class BindingLoginListener implements View.OnClickListener {
    final BindingCallback callback;

    BindingLoginListener(BindingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // commit writes synchronously, so the flag is stored before Login starts.
        callback.activity.loginPrefs.edit()
                .putBoolean("login_zt", false).commit();
        Intent loginIntent = new Intent(callback.activity.currentActivity, Login.class);
        callback.activity.startActivity(loginIntent);
        callback.activity.finish();
    }
}
