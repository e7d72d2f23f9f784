/*
 * Confirm-button handler for the frozen-account dialog shown after a withdrawal submission. It
 * commits login_zt as false, opens Login and finishes the submission activity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class WoTixianTwoLoginListener implements View.OnClickListener {
    final WoTixianTwoCallback callback;

    WoTixianTwoLoginListener(WoTixianTwoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // commit writes synchronously, before Login starts.
        callback.activity.prefs.edit().putBoolean("login_zt", false)
                .commit();
        Intent intent = new Intent(callback.activity.currentActivity, Login.class);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
