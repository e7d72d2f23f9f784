/*
 * Logs the user out from an InviteCodeTask prompt: sets login_zt to false in InviterActivity's
 * preferences, opens Login and closes InviterActivity, without switching home tabs.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class InviterLogoutClickListener implements View.OnClickListener {
    final InviterActivity.InviteCodeTask outerHolder;

    InviterLogoutClickListener(InviterActivity.InviteCodeTask outerHolder) {
        this.outerHolder = outerHolder;
    }

    @Override
    public void onClick(View view) {
        // A new editor is created and committed synchronously, so the flag is saved before Login
        // starts.
        outerHolder.inviterActivity.prefs.edit().putBoolean("login_zt", false).commit();
        Intent intent = new Intent(outerHolder.inviterActivity.context,
                Login.class);
        outerHolder.inviterActivity.startActivity(intent);
        outerHolder.inviterActivity.finish();
    }
}
