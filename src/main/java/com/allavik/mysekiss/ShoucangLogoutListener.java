/*
 * Click handler held by the collections loading task. It commits login_zt as false in the owning
 * activity's preferences, opens Login and finishes that activity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class ShoucangLogoutListener implements View.OnClickListener {
    final User_shoucang.LoadCollectionsTask shoucang;

    ShoucangLogoutListener(User_shoucang.LoadCollectionsTask shoucang) {
        this.shoucang = shoucang;
    }

    @Override
    public void onClick(View view) {
        // commit is synchronous, so the flag is stored before Login opens.
        this.shoucang.activity.prefs.edit().putBoolean("login_zt", false)
                .commit();
        Intent intent = new Intent(this.shoucang.activity.currentActivity, Login.class);
        this.shoucang.activity.startActivity(intent);
        this.shoucang.activity.finish();
    }
}
