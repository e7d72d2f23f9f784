/*
 * Confirm handler for the session-error dialog. It commits login_zt as false, then opens Login
 * tagged with type Login_tixian, leaving the withdrawal screen open underneath since finish is
 * never called.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class WoYaoTixianRetryLoginListener implements View.OnClickListener {
    final WoYaoTixianCallback owner;

    WoYaoTixianRetryLoginListener(WoYaoTixianCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.editor.putBoolean("login_zt", false)
                .commit();
        Intent intent = new Intent(owner.activity.currentActivity, Login.class);
        intent.putExtra("type", "Login_tixian");
        owner.activity.startActivity(intent);
    }
}
