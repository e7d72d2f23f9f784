/*
 * Dialog button handler for CouponLoadCallback: it sets login_zt to false, opens Login, then
 * closes DikouquanActivity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class LogoutRedirectListener implements View.OnClickListener{

    final CouponLoadCallback owner;

    LogoutRedirectListener(CouponLoadCallback owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the flag is stored before Login starts.
        owner.activity.preferences.edit().putBoolean("login_zt",false).commit();
        Intent intent = new Intent(owner.activity.currentActivity, Login.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

}
